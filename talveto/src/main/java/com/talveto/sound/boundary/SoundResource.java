/*
 * Exposes three GET endpoints under "sound" that each check a signed, timestamped token and play
 * one bundled sound file only when it passes. The outcome is put in a ResponseStringWrapper and
 * handed to CallbackController with the request's callback value, while any exception goes to
 * ExceptionHandler with the same callback. The three methods share one flow and differ only in the
 * file played and the message.
 */
package com.talveto.sound.boundary;

import com.talveto.security.control.SecurityController;
import com.talveto.sound.control.SoundController;
import com.talveto.webserver.control.CallbackController;
import com.talveto.webserver.control.ExceptionHandler;
import com.talveto.webserver.entity.ResponseStringWrapper;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("sound")
public class SoundResource {
    
    /**
     * The controllers are created along with the resource instance; the SecurityController
     * constructor loads the verification certificate at that point.
     */
    SoundController soundCon = new SoundController();
    SecurityController secCon = new SecurityController();
    CallbackController cbCon = new CallbackController();
    ExceptionHandler exHan = new ExceptionHandler();
    
    @GET
    @Path("/error")
    @Produces({MediaType.APPLICATION_JSON})
    public Response playErrorSound( 
            @QueryParam("callback")String callback
            ,@QueryParam("unsignedtokenstring")String unsignedTokenString
            ,@QueryParam("datestring")String datestring
            ,@QueryParam("signedtoken")String signedTokenString)
    {
        try
        {
            // The argument order is unsigned string, date, then signature; a timestamp already in
            // the past returns false before the signature is checked.
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                // Code 16010 marks a rejected token, as against 200 on success, and the sound is
                // not played.
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
        return cbCon.callbackReturn(callback, wrapper);
            }
            
            // SoundController resolves the name under /resources/sounds/ on the class path.
            soundCon.playSound("error.wav");
         
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success","'error' sound played");
        return cbCon.callbackReturn(callback, wrapper); 
        } catch (Exception ex) {
            // Catches failures both from the token check, such as a malformed timestamp, and from
            // playing the sound.
            return exHan.handleException(ex, callback);
        }
    }
    
    @GET
    @Path("/no")
    @Produces({MediaType.APPLICATION_JSON})
    public Response playNoSound( 
            @QueryParam("callback")String callback
            ,@QueryParam("unsignedtokenstring")String unsignedTokenString
            ,@QueryParam("datestring")String datestring
            ,@QueryParam("signedtoken")String signedTokenString)
    {
        try
        {
            // Same check as the error endpoint; a rejected token returns before no.wav is played.
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
        return cbCon.callbackReturn(callback, wrapper);
            }
            
            soundCon.playSound("no.wav");
                        
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "'no' sound played");
        return cbCon.callbackReturn(callback, wrapper);
            
        } catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }
    
    @GET
    @Path("/yes")
    @Produces({MediaType.APPLICATION_JSON})
    public Response playYesSound( 
            @QueryParam("callback")String callback
            ,@QueryParam("unsignedtokenstring")String unsignedTokenString
            ,@QueryParam("datestring")String datestring
            ,@QueryParam("signedtoken")String signedTokenString)
    {
        try {
            
            // Same check as the error endpoint; a rejected token returns before yes.wav is played.
            if(!secCon.tokenCheck(unsignedTokenString, datestring, signedTokenString)){
                ResponseStringWrapper wrapper = new ResponseStringWrapper(16010, "error", "security token is invalid");
        return cbCon.callbackReturn(callback, wrapper);
            }
            
            soundCon.playSound("yes.wav");
              
            ResponseStringWrapper wrapper = new ResponseStringWrapper(200, "success", "'yes' sound played");
        return cbCon.callbackReturn(callback, wrapper);
            
        } catch (Exception ex) {
            return exHan.handleException(ex, callback);
        }
    }
}
