package com.talveto.printing.boundary;

import com.talveto.printing.control.PrintingController;
import com.talveto.security.control.SecurityController;
import com.talveto.webserver.control.CallbackController;
import com.talveto.webserver.control.ExceptionHandler;
import com.talveto.webserver.entity.ResponseListWrapper;
import com.talveto.webserver.entity.ResponseStringWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.print.PrintService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * PrintingResource controller of the MVC-Entity printing
 */
@Path("printing")
public class PrintingResource {

    /**
     * One instance of each helper is made per resource object; how many resource objects exist
     * depends on the JAX-RS container.
     */
    PrintingController printCon = new PrintingController();
    SecurityController secCon = new SecurityController();
    CallbackController cbCon = new CallbackController();
    ExceptionHandler exHan = new ExceptionHandler();

    /**
     * returns the list of printers
     *
     * @param callback the callback name
     * @param unsignedTokenString unsigned part of the token
     * @param datestring timestamp
     * @param signedTokenString the signed string
     * @return Response ResponseListWrapper with the process status and a list of printers
     */
    @GET
        @Path("/printerlist")
        @Produces("application/json")
        public Response getJSONPrinterList(
                @QueryParam("callback") String callback,
                @QueryParam("unsignedtokenstring") String unsignedTokenString,
                @QueryParam("datestring") String datestring,
                @QueryParam("signedtoken") String signedTokenString
        ) {
            try {
                // Every endpoint checks the token first; a failure returns the code 16010 inside
                // the wrapper rather than throwing.
                if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                    ResponseStringWrapper swrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                    return cbCon.callbackReturn(callback, swrapper);
                }
                String defPrint = printCon.getDefaultPrinter();
                List<PrintService> list = printCon.getPrinterList();
                List<String> result = new ArrayList<String>();
                List<String> temp = new ArrayList<String>();
                // The default printer always comes first; the others follow in case-insensitive
                // order. Example: default "B" with "c" and "A" gives [B, A, c].
                result.add(defPrint);
                for (PrintService print: list) {
                    // A printer with the same name as the default is left out of the rest, so the
                    // default is not listed twice.
                    if (!print.getName().equals(defPrint)) {
                        temp.add(print.getName());
                    }
                }
                Collections.sort(temp, String.CASE_INSENSITIVE_ORDER);
                result.addAll(temp);
                ResponseListWrapper wrapper = new ResponseListWrapper(200, "success", "printerlist successfully fetched", result);
                return cbCon.callbackReturn(callback, wrapper);
            } catch (Exception ex) {
                return exHan.handleException(ex, callback);
            }
        }

    /**
     * returns the name of the default printer
     *
     * @param callback the callback name
     * @param unsignedTokenString unsigned part of the token
     * @param datestring timestamp
     * @param signedTokenString the signed string
     * @return Response ResponseStringWrapper with the process status and the default printer
     */
    @GET
	@Path("/defaultprinter")
	@Produces("application/json")
	public Response getDefaultPrinter(
			@QueryParam("callback") String callback,
			@QueryParam("unsignedtokenstring") String unsignedTokenString,
			@QueryParam("datestring") String datestring,
			@QueryParam("signedtoken") String signedTokenString
	) {
            try {
                if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                    ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                    return cbCon.callbackReturn(callback, wrapper);
                }
                String result = printCon.getDefaultPrinter();
                ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "defaultprinter successfully fetched", result);
                return cbCon.callbackReturn(callback, wrapper);
            } catch (Exception ex) {
                return exHan.handleException(ex, callback);
            }
	}

    /**
     * opens the printerdialog
     *
     * @param callback the callback name
     * @param unsignedTokenString unsigned part of the token
     * @param datestring timestamp
     * @param signedTokenString the signed string
     * @return Response ResponseStringWrapper with the process status
     */
    @GET
	@Path("/printingsetup")
	@Produces("application/json")
	public Response setupPrinting(
			@QueryParam("callback") String callback,
			@QueryParam("unsignedtokenstring") String unsignedTokenString,
			@QueryParam("datestring") String datestring,
			@QueryParam("signedtoken") String signedTokenString
	) {
            try {
                if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                    ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                    return cbCon.callbackReturn(callback, wrapper);
                }
                // Opens the dialog on the server machine; if the dialog is modal, this request
                // waits until it is closed.
                printCon.setupPrinting();
                ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "setup menu successfully opened");
                return cbCon.callbackReturn(callback, wrapper);
            } catch (Exception ex) {
                return exHan.handleException(ex, callback);
            }
	}

        /**
         * print a pdf document from a specific url using a specific printer
         *
         * @param printername name of the printer
         * @param url address to get the pdf from
         * @param cookie cookie to read the pdf from the url
	 * @param copies number of copies for each page
         * @param callback the callback name
         * @param unsignedTokenString unsigned part of the token
         * @param datestring timestamp
         * @param signedTokenString the signed string
         * @return Response ResponseStringWrapper with the process status
         */
	@GET
	@Path("/printpdf")
	@Produces("application/json")
	public Response printPDF(
			@QueryParam("printername") String printername,
			@QueryParam("url") String url,
			@QueryParam("cookieString") String cookie,
			@QueryParam("copies") int copies,
			@QueryParam("callback") String callback,
			@QueryParam("unsignedtokenstring") String unsignedTokenString,
			@QueryParam("datestring") String datestring,
			@QueryParam("signedtoken") String signedTokenString
	) {
            // A missing or non-positive copies value becomes 1; a missing int query parameter
            // arrives as 0.
            if (copies <= 0) {
                copies = 1;
            }
            // The printer is worked out before the token check, so a request with an invalid token
            // still asks for the default printer.
            if (printername == null || printername.isEmpty()) {
                printername = printCon.getDefaultPrinter();
            }
            try {
                if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                    ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                    return cbCon.callbackReturn(callback, wrapper);
                }
                // The cookie is passed on so that the PDF can be fetched from a URL that needs a
                // login session.
                printCon.printPDF(url, printername, copies, cookie);
                ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "successfully printed");
                return cbCon.callbackReturn(callback, wrapper);
            } catch (Exception ex) {
                return exHan.handleException(ex, callback);
            }
	}

        /**
         * print an html document from a specific url using a specific printer
         *
         * @param printername name of the printer
         * @param url address to get the html document from
	 * @param copies number of copies for each page
         * @param callback the callback name
         * @param cookie cookie to read the html document from the url
         * @param unsignedTokenString unsigned part of the token
         * @param datestring timestamp
         * @param signedTokenString the signed string
         * @param plain flag for printing code and image
         * @return Response ResponseStringWrapper with the process status
         */
	@GET
	@Path("/printHtml")
	@Produces("application/json")
	public Response printUrl(
			@QueryParam("printername") String printername,
			@QueryParam("url") String url,
			@QueryParam("copies") int copies,
			@QueryParam("callback") String callback,
			@QueryParam("cookieString") String cookie,
			@QueryParam("unsignedtokenstring") String unsignedTokenString,
			@QueryParam("datestring") String datestring,
			@QueryParam("signedtoken") String signedTokenString,
                        @QueryParam("plain") boolean plain
	) {
            if (copies <= 0) {
                copies = 1;
            }
            if (printername == null || printername.isEmpty()) {
                printername = printCon.getDefaultPrinter();
            }
            try {
                if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                    ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                    return cbCon.callbackReturn(callback, wrapper);
                }
                // The plain flag is handed straight to printExtendedHTML; a missing parameter
                // arrives as false.
                printCon.printExtendedHTML(url, printername, copies, cookie, plain);
                ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "successfully printed");
                return cbCon.callbackReturn(callback, wrapper);
            } catch (Exception ex) {
                return exHan.handleException(ex, callback);
            }
	}

}
