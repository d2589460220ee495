package com.talveto.drawers.boundary;

import com.talveto.drawers.control.DrawerController;
import com.talveto.security.control.SecurityController;
import com.talveto.webserver.control.CallbackController;
import com.talveto.webserver.control.ExceptionHandler;
import com.talveto.webserver.entity.ResponseStringWrapper;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * JSONP endpoint that opens a cash drawer; every call must pass a valid security token.
 */
@Path("drawer")
public class DrawerResource {
    DrawerController drawCon = new DrawerController();
    SecurityController secCon = new SecurityController();
    CallbackController cbCon = new CallbackController();
    ExceptionHandler exHan = new ExceptionHandler();
    /**
     * activate a drawer connected to a thermal receipt printer
     * @param printername name of the printer
     * @param drawerNumber number of the drawer
     * @param callback name of the JSONP callback function
     * @param unsignedTokenString security token
     * @param datestring security token
     * @param signedTokenString security token
     * @return status code and message
     */
    @GET
    @Path("/open")
    @Produces("application/json")
    public Response openDrawer(@QueryParam("printername") String printername, @QueryParam("drawernum") int drawerNumber, @QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString) {
        // Any failure, including a missing printer, is turned into a response by the exception
        // handler rather than propagating.
        try {
            //check security token
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                // An invalid token still returns normally, with code 16010 in the body, so the
                // caller's callback always runs.
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            
            // Opening happens only after the token check, so an unauthenticated request never
            // reaches the printer.
            drawCon.openDrawer(printername, drawerNumber);
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success");
            return cbCon.callbackReturn(callback, wrapper);
            
        }
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
   }
}
