/*
 * Exposes the document drive's start, stop, status and platform checks as JSON GET endpoints under
 * bnds. Each handler first checks the unsigned token, date string and signed token through the
 * security controller. It then calls one BndsController method and maps the boolean result to a
 * ResponseStringWrapper. The callback controller wraps that with the callback name to build the
 * response. Any exception inside a handler goes to the exception handler with the same callback,
 * so errors reach the caller wrapped the same way as normal results.
 */
package com.talveto.bnds.boundary;

import com.talveto.bnds.control.BndsController;
import com.talveto.security.control.SecurityController;
import com.talveto.webserver.control.CallbackController;
import com.talveto.webserver.control.ExceptionHandler;
import com.talveto.webserver.entity.ResponseStringWrapper;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("bnds")
public class BndsResource {
    
    /**
     * The public constructor
     */
    public BndsResource() {

    }

    /**
     * Each resource instance builds its own collaborators. Constructing the BndsController fetches
     * the logger from the ApplicationContext singleton at that moment.
     */
    BndsController bndsCon  = new BndsController();
    SecurityController secCon = new SecurityController();
    CallbackController cbCon = new CallbackController();
    ExceptionHandler exHan = new ExceptionHandler();


    @GET
    @Path("/startDocumentDrive")
    @Produces("application/json")
    public Response startDocDrive(@QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString,@QueryParam("driveLetter") String driveLetter) {
        try {
            // A failed token check returns code 16010 before any controller call, so no drive
            // command runs without a valid token.
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            boolean result;
            // A missing or empty driveLetter falls back to the overload that passes no drive
            // letter option. For example, driveLetter=X sends -start -open --drive-letter=X to the
            // tool.
            if(driveLetter==null || driveLetter.equals("")){
                 result = bndsCon.startDocumentDrive();
            }else{
                 result = bndsCon.startDocumentDrive(driveLetter);
            }
            
            // A false result covers both a missing tool and a non-zero exit code, and both are
            // reported as 16011.
            if(!result){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16011, "error","error while executing");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
        } catch (Exception ex) {
            // Exceptions thrown by the token check, the controller or the callback building all
            // end up here.
            return exHan.handleException(ex, callback);
        }
    }

    @GET
    @Path("/stopDocumentDrive")
    @Produces("application/json")
    public Response stopDocDrive(@QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString){
        try{
            // This uses the same token gate as the start endpoint, and the stop command takes no
            // parameters.
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            boolean result = bndsCon.stopDocumentDrive();            
            if(!result){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16011, "error","error while executing");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
        }catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

    @GET
    @Path("/checkIfRunning")
    @Produces("application/json")
    public Response checkIfRunning(@QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString){
        try{
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            boolean result = bndsCon.checkIfRunning();
            // Unlike start and stop, a false result is not an error here. The reply keeps code 200
            // and carries the answer as the text false or true, and a missing tool also reads as
            // false.
            if(!result){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success","false");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success","true");
            return cbCon.callbackReturn(callback, wrapper);
        }catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }

    @GET
    @Path("/isSupported")
    @Produces("application/json")
    public Response isSupported(@QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString){
        try{
            // Even the platform check sits behind the token check, so an invalid token gets 16010
            // instead of the answer.
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error","security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            // The answer comes from the os.name test alone; this does not look for the installed
            // tool.
            boolean result = bndsCon.isSupported();
            if(!result){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success","false");
                return cbCon.callbackReturn(callback, wrapper);
            }
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success","true");
            return cbCon.callbackReturn(callback, wrapper);
        }catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }
}
