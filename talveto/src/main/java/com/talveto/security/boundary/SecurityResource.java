/*
 * Exposes a plain-text GET endpoint that reports whether a token, its timestamp and a hex
 * signature form a valid, unexpired set, by passing all three to SecurityController.tokenCheck and
 * turning its boolean into "true" or "false".
 */
package com.talveto.security.boundary;

import com.talveto.security.control.SecurityController;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.text.ParseException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;

import org.apache.commons.codec.DecoderException;

@Path("security")
public class SecurityResource {
    
    /**
     * Its constructor loads the verifying certificate when this resource is built, and only logs
     * any error there.
     */
    SecurityController secCon =  new SecurityController();
    
    /**
     * Verify a signed token together with its expiry timestamp.
     * @return "true" if the token is valid and not expired, "false" otherwise,
     * or the message of a caught exception
     */
    @GET
    @Path("/verifyTime")
    @Produces(MediaType.TEXT_PLAIN)
    public String verifyTokenWithTimestamp(@QueryParam("signedtoken")String signedToken, @QueryParam("timestamp")String timestamp, @QueryParam("token") String token, @QueryParam("callback") String callback) throws DecoderException
    {
        try
        {
            // Expiry is checked first, so a past timestamp gives "false" with no signature check;
            // otherwise the signature is checked over token + ":" + timestamp, e.g.
            // "abc:2030-01-01T00:00:00Z".
            boolean isValid = secCon.tokenCheck(token, timestamp, signedToken);
            
            String out = "false";
            
            if(isValid)
            {
                out = "true";
            }
                        
            return out;
            
        } catch (NoSuchAlgorithmException ex) {
            return ex.getMessage();
        } catch (SignatureException ex) {
            return ex.getMessage();
        } catch (ParseException ex) {
           return ex.getMessage();
        } catch (IOException ex) {
           return ex.getMessage();
        } catch (JAXBException ex) {
            return ex.getMessage();
        } catch (DatatypeConfigurationException ex) {
            return ex.getMessage();
        }
    }
}
