/*
 * Exposes one GET endpoint, system/version, which returns the result of
 * SystemInfoController.getVersion only after the signed, timestamped token passes
 * SecurityController.tokenCheck. Replies go through CallbackController in a ResponseStringWrapper,
 * and exceptions through ExceptionHandler with the same callback.
 */
package com.talveto.systeminfo.boundary;

import com.talveto.security.control.SecurityController;
import com.talveto.systeminfo.control.SystemInfoController;
import com.talveto.webserver.control.CallbackController;
import com.talveto.webserver.control.ExceptionHandler;
import com.talveto.webserver.entity.ResponseStringWrapper;

import java.io.IOException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("system")
public class SystemInfoResource {
   
    SecurityController secCon  = new SecurityController();
    CallbackController cbCon = new CallbackController();
    SystemInfoController sysCon  = new SystemInfoController();
    ExceptionHandler exHan = new ExceptionHandler();
    
    @GET
    @Path("/version")
    @Produces({MediaType.APPLICATION_JSON})
    public Response getVersion(@QueryParam("callback")String callback
                    ,@QueryParam("unsignedtokenstring")String unsignedTokenString
                    ,@QueryParam("datestring")String datestring
                    ,@QueryParam("signedtoken")String signedTokenString
             ) throws IOException
    {
        
        try{
            // An expired timestamp, or a signature that does not match unsigned string + ":" +
            // date, gives false here and a 16010 error reply.
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010 , "error", "security token is invalid");
        return cbCon.callbackReturn(callback, wrapper);
            }            
            
            String result = sysCon.getVersion();
            
            // The version string is passed as the wrapper's fourth argument, next to code 200.
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "hostident successfully determined", result);
        return cbCon.callbackReturn(callback, wrapper); 
            
        } catch(Exception ex) {
            // Exceptions from the check, such as a malformed timestamp, or from getVersion are
            // turned into a reply here.
            return exHan.handleException(ex, callback);
        }
    }
    
}
