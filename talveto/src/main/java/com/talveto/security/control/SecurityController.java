package com.talveto.security.control;

import com.talveto.security.entity.SignedToken;
import com.talveto.webserver.control.ConnectionManager;
import com.talveto.webserver.entity.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Security management class
 */
public class SecurityController {
    
    /**
     * Verifies hex-encoded SHA1withRSA signatures over "token:timestamp" against the public key
     * from the bundled certificate, after rejecting expired timestamps.
     */
    private SecureRandom random = new SecureRandom();
    private Signature signature;
    /**
     * Static, so every instance overwrites it with the key from the same certificate on
     * construction.
     */
    private static PublicKey publicKey = null;
    private Hex hex = new Hex();
    /**
     * Static: shared by all instances, generated once by the first constructor and replaced by any
     * later generateSecurityToken call.
     */
    private static String StringRandom;
    private final static Logger logger = ApplicationContext.getInstance().getLogger(); 
    
    /**
     * Failures in init are only logged, leaving signature null; a later verifyToken on such an
     * instance throws NullPointerException.
     */
    public SecurityController(){
        
        try {
            init();
        } catch (GeneralSecurityException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }
    
    /**
     * Initialize with token and public key
     * @throws GeneralSecurityException
     * @throws IOException 
     */
    private void init() throws GeneralSecurityException, IOException{
       
        // Generates the shared random token only if none exists yet, so creating more controllers
        // keeps the existing one.
        if(StringRandom == null || StringRandom.equals("") ){
        
            this.generateSecurityToken();
        }
        
        //load certificate from class loader
        InputStream stream = SecurityController.class.getResourceAsStream("/com/talveto/hostid/hostidcrypt_cert.pem");
                
        CertificateFactory certFact = CertificateFactory.getInstance("X.509");
        Certificate certificate = certFact.generateCertificate(stream);
        
        //the public key to verify the server's signature
        publicKey = certificate.getPublicKey();
        
        signature = Signature.getInstance("SHA1withRSA");
        // The Signature object is kept in verify mode; each verify call resets it, so it can be
        // reused across checks.
        signature.initVerify(publicKey);
    }
    
    /**
     * @deprecated Fetches the content of the given URL.
     * @param urlString
     * @return input stream of the content
     * @throws IOException 
     */
    @Deprecated
    public InputStream getHTMLContent(String urlString) throws MalformedURLException, IOException, NoSuchAlgorithmException, KeyManagementException{
        
        URL url = new URL(urlString);
        
        ConnectionManager cm = new ConnectionManager();
        
        URLConnection conn = cm.getConnection(url);
        
        //return html
        InputStream is = conn.getInputStream();        
        
        logger.info("HTML content fetched");
        return is;
    }
    
    /**
     * Check if token is valid and not expired. Return true if token is valid 
     * and not expired. First checks expiry
     * @param unsignedTokenString
     * @param dateString
     * @param signedTokenString
     * @return
     * @throws ParseException
     * @throws IOException
     * @throws JAXBException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws DecoderException 
     */
    public boolean tokenCheck(String unsignedTokenString, String dateString, String signedTokenString) throws ParseException, IOException, JAXBException, NoSuchAlgorithmException, SignatureException, DecoderException, DatatypeConfigurationException, NumberFormatException
    {
        // Expiry is checked before the signature, so a malformed timestamp fails as
        // NumberFormatException before any signature work.
        if(!this.isTokenExpired(dateString))
        {
           return this.verifyToken(unsignedTokenString, dateString, signedTokenString);
        }
        
        return false;
    }

    /**
     * Verify security token
     * @param tokenString
     * @param dateString
     * @param signedTokenString
     * @return isVerified
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws DecoderException
     * @throws IOException 
     */
    public boolean verifyToken(String tokenString, String dateString, String signedTokenString) throws NoSuchAlgorithmException, SignatureException, DecoderException, IOException
    {
        // The signed message is "token:timestamp", e.g. token "ab12" with "2030-01-01T00:00:00Z"
        // gives "ab12:2030-01-01T00:00:00Z". A null token becomes "null", so the else branch is
        // never reached.
        String unsignedTokenString = tokenString + ":" + dateString;
        
        boolean isVerified = false;
        
        if(unsignedTokenString != null && !unsignedTokenString.equals("")){
            try {
                // A null signedTokenString throws NullPointerException here; odd length or non-hex
                // characters make the decode throw DecoderException.
                byte[] sigBytes = signedTokenString.getBytes("ISO-8859-1");

                sigBytes = hex.decode(sigBytes);

                // update and verify run on the instance's single Signature without locking, so
                // concurrent calls on one controller interleave their data.
                signature.update(unsignedTokenString.getBytes("ISO-8859-1"));

                isVerified = signature.verify(sigBytes); 

            } catch (UnsupportedEncodingException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
        else 
        {
            throw new IllegalArgumentException();
        }
        
    return isVerified;
    }
    
    /**
     * Generate hex encoded random token
     * @return random token
     */
    private String generateRandomToken(){
       
        // 20 random bytes hex-encode to a 40-character token.
        byte barray[] = new byte[20];
        random.nextBytes(barray);
        barray = hex.encode(barray);
        
    return new String(barray);
    }
    
    /**
     * Generate and set security token
     * @return security token
     */
    public String generateSecurityToken(){
        
        // Written through this but stored in the static field, so the value is shared by every
        // instance.
        this.StringRandom = this.generateRandomToken();
        return this.StringRandom;
    }
   
    /**
     * Is token expired?
     * @param datestring
     * @return
     * @throws ParseException
     * @throws IOException 
     */
    public boolean isTokenExpired(String datestring) throws ParseException, IOException, DatatypeConfigurationException, NumberFormatException
    {
        XMLGregorianCalendar xmlFormatDate = null;
    
        try {
            // Expects an XML Schema dateTime such as "2030-01-01T00:00:00Z"; any parse failure,
            // including null, is rethrown as NumberFormatException.
            xmlFormatDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(datestring);
        } catch(Exception e){
            throw new NumberFormatException("wrong formatted timestamp");
        }

        GregorianCalendar cal = xmlFormatDate.toGregorianCalendar();

        // Both calendars use UTC, but the comparison goes by instant, so a timestamp without a
        // zone is read in the JVM default zone.
        GregorianCalendar calInput = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        Date dateInput = cal.getTime();
        calInput.setTime(dateInput);

        GregorianCalendar calCurrent = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

        //now compare
        return calCurrent.after(calInput);    
    }
        
    /**
     * @deprecated Unmarshals a fetched token document.
     * @param is
     * @return HostIdCrypt Token
     * @throws JAXBException 
     */
    @Deprecated
    public SignedToken unmarshalToToken(InputStream is) throws JAXBException{
        
        JAXBContext jaxbContext = JAXBContext.newInstance(SignedToken.class);

        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

        // parse without DTDs and external entities
        XMLInputFactory xif = XMLInputFactory.newFactory();
        // DTDs and external entities are disabled so the unmarshalled document cannot pull in
        // external content.
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        XMLStreamReader reader;
        try {
            reader = xif.createXMLStreamReader(is);
        } catch (XMLStreamException ex) {
            throw new JAXBException(ex);
        }

        SignedToken sigTok = (SignedToken) unmarshaller.unmarshal(reader);
        logger.info("HTML content unmarshalled to token object");
        
    return sigTok;
    }
}
