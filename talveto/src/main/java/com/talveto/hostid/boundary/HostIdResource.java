/*
 * Serves two GET endpoints under hostident: one returns the local hostname, the other an
 * RSA-encrypted host ID. Both run the same steps. The three-part security token goes to
 * SecurityController first, and a failed check returns a wrapper with code 16010. Otherwise the
 * value is computed and wrapped with code 200. Either wrapper is passed to CallbackController
 * along with the callback name to build the response, and any exception goes to ExceptionHandler
 * with the same callback name.
 */
package com.talveto.hostid.boundary;

import com.talveto.hostid.HostIdV3;
import com.talveto.security.control.SecurityController;
import com.talveto.webserver.control.CallbackController;
import com.talveto.webserver.control.ExceptionHandler;
import com.talveto.webserver.entity.ResponseStringWrapper;

import java.net.InetAddress;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("hostident")
public class HostIdResource {
    /**
     * These helpers are created with each resource instance and used by both endpoints.
     */
    SecurityController secCon = new SecurityController();
    CallbackController cbCon = new CallbackController();
    ExceptionHandler exHan = new ExceptionHandler();
    /**
     * get the hostname
     * @param callback name of the JSONP callback function
     * @param unsignedTokenString security token
     * @param datestring security token
     * @param signedTokenString security token
     * @return hostname
     */
    @GET
    @Path("/hostname")
    @Produces("application/json")
    public Response getHostName(@QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString) {
        try {
            //check security token
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                // The check comes before any host data is read, so a rejected token never reveals
                // the hostname.
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            
            // An UnknownHostException from the lookup is caught below and becomes an error
            // response instead of a success.
            String result = InetAddress.getLocalHost().getHostName();
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "hostident successfully determined", result);
            return cbCon.callbackReturn(callback, wrapper);
            
        }
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }
    
    /**
     * determine the host ID
     * @param callback name of the JSONP callback function
     * @param unsignedTokenString security token
     * @param datestring security token
     * @param signedTokenString security token
     * @return host ID
     */
    @GET
    @Path("/hostid")
    @Produces("application/json")
    public Response getHostId(@QueryParam("callback") String callback, @QueryParam("unsignedtokenstring") String unsignedTokenString, @QueryParam("datestring") String datestring, @QueryParam("signedtoken") String signedTokenString) {
        try {
            //check security token
            if (!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)) {
                // Same rejection as the hostname endpoint, so the host ID is only computed for a
                // valid token.
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
                return cbCon.callbackReturn(callback, wrapper);
            }
            
            HostIdV3 hid = new HostIdV3();
            // An unreadable serial number makes getHostId throw a RuntimeException, which reaches
            // the catch below. Hashing or encryption failures are logged and yield an empty
            // string, which is still wrapped as a 200 success.
            String result = hid.getHostId();
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "hostident successfully determined", result);
            return cbCon.callbackReturn(callback, wrapper);
            
        }
        catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }
}
