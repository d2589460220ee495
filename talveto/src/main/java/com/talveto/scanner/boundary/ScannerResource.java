package com.talveto.scanner.boundary;

import com.talveto.scanner.control.ScannerController;
import com.talveto.scanner.entity.AcquireJsonResponse;
import com.talveto.scanner.entity.ReplaceJsonResponse;
import com.talveto.scanner.entity.UpdateJsonResponse;
import com.talveto.security.control.SecurityController;
import com.talveto.webserver.control.CallbackController;
import com.talveto.webserver.control.ExceptionHandler;
import com.talveto.webserver.entity.ApplicationContext;
import com.talveto.webserver.entity.ResponseAcquireWrapper;
import com.talveto.webserver.entity.ResponseListWrapper;
import com.talveto.webserver.entity.ResponseReplaceWrapper;
import com.talveto.webserver.entity.ResponseStringWrapper;
import com.talveto.webserver.entity.ResponseUploadWrapper;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import uk.co.mmscomputing.device.scanner.ScannerIOMetadata;

/**
 * REST endpoints for the local scanner. Every method checks the signed token first and answers
 * through cbCon with the caller's callback, so errors and successes take the same padded shape.
 * Exceptions become responses through exHan and are not propagated.
 */
@Path("scanner")
public class ScannerResource {

    /**
     * One logger is shared by all instances. It is taken from the application context when the
     * class loads.
     */
    static final Logger logger = ApplicationContext.getInstance().getLogger();

    // scanner controller
    ScannerController scanCon = new ScannerController();

    // security controller
    SecurityController secCon = new SecurityController();

    // exception handler
    ExceptionHandler exHan = new ExceptionHandler();

    // metadata for acquired image
    ScannerIOMetadata meta = null;

    /**
     * Holds the path from the last acquire in this instance. The scan methods set it to null
     * first, so a failed acquire never passes an older path on to upload or replace.
     */
    private String filePath;

    /**
     * Wraps every payload with the callback name the caller supplied.
     */
    CallbackController cbCon = new CallbackController();

    /**
     * jsonpadding addition
     *
     * @param callback 
     * @param unsignedTokenString
     * @param datestring
     * @param signedTokenString
     * @return jsonpadded responseListWrapper
     */
    @GET
    @Path("/scannerlist")
    @Produces({"application/json"})
    public Response getJSONScannerList(@QueryParam("callback") String callback,
                                       @QueryParam("unsignedtokenstring") String unsignedTokenString,
                                       @QueryParam("datestring") String datestring,
                                       @QueryParam("signedtoken") String signedTokenString) {
        // The token check sits inside the try, so a failure inside tokenCheck also becomes a
        // handled response.
        try {
            // check if token is valid
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                // 16010 is the code every endpoint uses for a rejected token, so clients can key
                // on it.
                ResponseStringWrapper wrapperString = new ResponseStringWrapper(16010, "error", "security token is invalid");
                logger.log(Level.WARNING, "security token is invalid");
                return cbCon.callbackReturn(callback, wrapperString);
            }

            // The device names come straight from the scanner library. A failure there throws and
            // is answered by exHan.
            String[] stringArr = scanCon.getScannerArray();
            // Arrays.asList gives a fixed-size view of the array, which is enough for serialising.
            List<String> result = Arrays.asList(stringArr);

            ResponseListWrapper wrapperList = new ResponseListWrapper(200, "success", "scannerlist successfully fetched", result);
            logger.info("scannerlist successfully fetched");
            return cbCon.callbackReturn(callback, wrapperList);
        } // handle exception and make a response accordingly
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }

    }

    @GET
    @Path("/getselectedscanner")
    @Produces({"application/json"})
    public Response getSelectedScanner(@QueryParam("callback") String callback,
                                       @QueryParam("unsignedtokenstring") String unsignedTokenString,
                                       @QueryParam("datestring") String datestring,
                                       @QueryParam("signedtoken") String signedTokenString) {
        // getSelectedScanner reports a ScannerIOException as text instead of throwing. A failing
        // read therefore still ends in a 200 response carrying that text, and the value is only
        // sent once the token has passed.
        String result = scanCon.getSelectedScanner();

        try {
            // check if token is valid
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                logger.log(Level.WARNING, "Security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "selected scanner successfully fetched", result);
            logger.info("selected scanner succesfully fetched" + result);
            return cbCon.callbackReturn(callback, wrapper);
        } catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

    /**
     * select the scanner given by name, or the default selection if no name is given
     *
     * @param scannername
     * @param callback
     * @param unsignedTokenString
     * @param datestring
     * @param signedTokenString
     * @return jsonpadded response
     */
    @GET
    @Path("/selectscanner")
    @Produces({"application/json"})
    public Response selectScanner(@QueryParam("scannername") String scannername,
                                  @QueryParam("callback") String callback,
                                  @QueryParam("unsignedtokenstring") String unsignedTokenString,
                                  @QueryParam("datestring") String datestring,
                                  @QueryParam("signedtoken") String signedTokenString) {
        try {
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // An empty name counts as no name and falls back to the no-argument select.
            if (scannername != null && !scannername.equals("")) {
                scanCon.selectScanner(scannername);
            } else {
                scanCon.selectScanner();
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "scanner successfully selected");
            logger.info("scanner successfully selected");
            return cbCon.callbackReturn(callback, wrapper);
        } // handle exception and make a response accordingly
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

    /**
     * acquire image and press scanner button when finished directly upload
     * image to server, no preview in gui
     *
     * @param cspid
     * @param callback
     * @param cookie
     * @param unsignedTokenString
     * @param datestring
     * @param signedTokenString
     * @return updatejsonresponse
     */
    @GET
    @Path("/scanandupload")
    @Produces({"application/json"})
    public Response scanAndUpload(@QueryParam("cspid") String cspid,
                                  @QueryParam("callback") String callback,
                                  @QueryParam("cookieString") String cookie,
                                  @QueryParam("unsignedtokenstring") String unsignedTokenString,
                                  @QueryParam("datestring") String datestring,
                                  @QueryParam("signedtoken") String signedTokenString) {
        // Cleared before the token check, so even a rejected call leaves no earlier path behind.
        filePath = null;
        try {

            // check if token is valid
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                logger.log(Level.WARNING, "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // make sure cspid is specified
            if (cspid == null || cspid.isEmpty()) {
                // 16015 is shared by all missing-parameter errors. Only the message tells cspid
                // apart from documentid.
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16015, "error", "no cspid entered");
                logger.log(Level.WARNING, "no cspid entered");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // wait for scanned image
            scanCon.acquireImageFromScanner();
            // acquireImageFromScanner resets the stored path before scanning, so this is null when
            // the scan finished without writing an image. Upload then fails, and its IOException
            // reaches exHan.
            filePath = scanCon.getStoredInFile();

            // upload file to server
            UpdateJsonResponse ujr = scanCon.upload(filePath, cspid, cookie);
            // The document server's per-file result, including its own error code, travels inside
            // a 200 wrapper, so callers must also check ujr.
            ResponseUploadWrapper uWrapper = new ResponseUploadWrapper(200, "success", "file successfully uploaded", ujr);
            logger.info("file successfully uploaded");
            return cbCon.callbackReturn(callback, uWrapper);
        } // handle exception and make a response accordingly
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

    /**
     * acquire image from scanner then replace it in case it exists
     *
     * @param cspid
     * @param documentid
     * @param callback
     * @param unsignedTokenString
     * @param datestring
     * @param signedTokenString
     * @param cookieString
     * @return replacejsonresponse
     */
    @GET
    @Path("/scanandreplace")
    @Produces({"application/json"})
    public Response scanAndReplace(@QueryParam("cspid") String cspid,
                                   @QueryParam("docid") String documentid,
                                   @QueryParam("callback") String callback,
                                   @QueryParam("unsignedtokenstring") String unsignedTokenString,
                                   @QueryParam("datestring") String datestring,
                                   @QueryParam("signedtoken") String signedTokenString,
                                   @QueryParam("cookieString") String cookieString) {
        // Same reset as in scanAndUpload, so only this call's scan can be replaced.
        filePath = null;
        try {

            // check if token is valid
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                logger.log(Level.WARNING, "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // make sure cspid is filled
            if (cspid == null || cspid.isEmpty()) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16015, "error", "no cspid entered");
                logger.log(Level.WARNING, "no cspid entered");
                return cbCon.callbackReturn(callback, wrapper);
            }

            // make sure document id is filled
            if (documentid == null || documentid.isEmpty()) {
                // Checked after cspid, so a call missing both reports only cspid.
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16015, "error", "no documentid entered");
                logger.log(Level.WARNING, "no document id entered");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // wait for scanned image
            scanCon.acquireImageFromScanner();
            // Null when no image was written. Replace then fails and the error reaches exHan.
            filePath = scanCon.getStoredInFile();

            // do the replacement
            ReplaceJsonResponse rjr = scanCon.replace(filePath, cspid, documentid, cookieString);
            ResponseReplaceWrapper rWrapper = new ResponseReplaceWrapper(200, "success", "file successfully replaced", rjr);
            // A code of -1 in rjr means the document client returned nothing. The wrapper still
            // says success, so the code inside rjr is the real outcome.
            logger.info("file successfully replaced: "+rjr.getErrorCode());
            return cbCon.callbackReturn(callback, rWrapper);
        } // handle exception and make a response accordingly
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

    /**
     * acquire the image from scanner but do not upload or save it
     *
     * @param callback
     * @param unsignedTokenString
     * @param datestring
     * @param signedTokenString
     * @return acquirejsonresponse
     */
    @GET
    @Path("/acquireimage")
    @Produces({"application/json"})
    public Response acquireImage(@QueryParam("callback") String callback,
                                 @QueryParam("unsignedtokenstring") String unsignedTokenString,
                                 @QueryParam("datestring") String datestring,
                                 @QueryParam("signedtoken") String signedTokenString) {
        // Nothing here reads filePath. The acquired file's name, path, type and size come back in
        // ajr, with nulls and size 0 if no image was written.
        filePath = null;
        try {

            // check if token is valid
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                logger.log(Level.WARNING, "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // wait for scanned image
            AcquireJsonResponse ajr = scanCon.acquireImageFromScanner();
            ResponseAcquireWrapper aWrapper = new ResponseAcquireWrapper(200, "success", "succesfully acquired", ajr);
            logger.info("successfully acquired");
            return cbCon.callbackReturn(callback, aWrapper);
        } // handle exception and make a response accordingly
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

    /**
     * upload a file to temp
     *
     * @param cspid
     * @param fileName
     * @param cookie
     * @param callback
     * @param unsignedTokenString
     * @param datestring
     * @param signedTokenString
     * @return updatejsonresponse
     */
    @GET
    @Path("/upload")
    @Produces({"application/json"})
    public Response uploadToTemp(@QueryParam("cspid") String cspid,
                                 @QueryParam("filepath") String fileName,
                                 @QueryParam("cookieString") String cookie,
                                 @QueryParam("callback") String callback,
                                 @QueryParam("unsignedtokenstring") String unsignedTokenString,
                                 @QueryParam("datestring") String datestring,
                                 @QueryParam("signedtoken") String signedTokenString) {
        // Unlike the scan endpoints, here the caller names the file. filepath itself is not
        // checked, and a missing value makes upload fail with an IOException answered by exHan.
        try {

            // check if token is valid
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                logger.log(Level.WARNING, "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            //make sure cspid is filled
            if (cspid == null || cspid.isEmpty()) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16015, "error", "no cspid entered");
                logger.log(Level.WARNING, "no cspid entered");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // upload temp file
            UpdateJsonResponse ujr = scanCon.upload(fileName, cspid, cookie);
            ResponseUploadWrapper uWrapper = new ResponseUploadWrapper(200, "success", "successfully uploaded", ujr);
            logger.info("successfully uploaded");
            return cbCon.callbackReturn(callback, uWrapper);
        } // handle exception and make a response accordingly
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

    /**
     * replace a file on server by a given file
     *
     * @param cspid
     * @param fileName
     * @param docId
     * @param callback
     * @param unsignedTokenString
     * @param datestring
     * @param signedTokenString
     * @param cookieString
     * @return replacejsonresponse
     */
    @GET
    @Path("/replace")
    @Produces({"application/json"})
    public Response replace(@QueryParam("cspid") String cspid,
                            @QueryParam("filepath") String fileName,
                            @QueryParam("docId") String docId,
                            @QueryParam("callback") String callback,
                            @QueryParam("unsignedtokenstring") String unsignedTokenString,
                            @QueryParam("datestring") String datestring,
                            @QueryParam("signedtoken") String signedTokenString,
                            @QueryParam("cookieString") String cookieString) {
        try {

            // check if token is valid
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                logger.log(Level.WARNING, "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // make sure cspid is filled
            if (cspid == null || cspid.isEmpty()) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16015, "error", "no cspid entered");
                logger.log(Level.WARNING, "no cspid entered");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // make sure document id is filled
            if (docId == null || docId.isEmpty()) {
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16015, "error", "no documentid entered");
                logger.log(Level.WARNING, "no document id entered");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // do the replace
            ReplaceJsonResponse rjr = scanCon.replace(fileName, cspid, docId, cookieString);
            ResponseReplaceWrapper rWrapper = new ResponseReplaceWrapper(200, "success", "file successfully replaced", rjr);
            logger.info("file successfully replaced");
            return cbCon.callbackReturn(callback, rWrapper);
        } // handle exception and make a response accordingly
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }
}
