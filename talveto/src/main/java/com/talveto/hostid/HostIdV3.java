package com.talveto.hostid;

import com.talveto.webserver.entity.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;

/**
 * This class generates a host id that should survive minor hardware changes.
 * The hardware serial number of a computer is used as the main distinguishing
 * factor. The final host id is then encrypted using an RSA public key. The
 * encrypted host id is thus not human readable and safe to send as
 * a HTTP GET parameter.
 */
public final class HostIdV3 {
    /**
     * Stays null if the certificate failed to load, in which case encryption fails and returns an
     * empty string.
     */
    private static PublicKey  pk = null;

    private static String version = "3.1.0";
    private static final Logger logger = ApplicationContext.getInstance().getLogger();
    private static final String digits = "0123456789ABCDEF";
    static {
        try {
            loadKey();
            logger.info("successfully loaded public key");
        } catch (Exception ex) {
            Logger.getLogger(HostIdV3.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Generates a host ID and encrypts it with RSA.
     *
     * @return an RSA public-key encrypted host ID
     */
    public String getHostId() {
        try {
            /*
             * The host's serial number is used as a base for the HostID.
             * If it cannot be read, no HostID is generated.
             */
            String hostSerial = HostSerial.getHostSerial();
            // Without a serial the id would not identify the hardware, so generation stops here.
            if (hostSerial.isEmpty()) {
                throw new RuntimeException("Unable to read host serial number.");
            }
            /*
             * On an RDP server the client name is integrated into the resulting
             * hostId so different clients on the same server get different ids.
             * This is accomplished by checking the SESSIONNAME env variable.
             */
            String sessionName = System.getenv("SESSIONNAME");
            // Appending the client name gives each RDP session on one server its own id, e.g.
            // serial "X" plus client "PC1" hashes "XPC1".
            if (sessionName != null) {
                if (sessionName.startsWith("RDP-Tcp#")) {
                    String clientName = System.getenv("CLIENTNAME");
                    if (clientName != null) {
                        hostSerial += clientName;
                    }
                }
            }

            /*
             * The BSSLKEYADD env variable can be set to make otherwise
             * identical hostIds unique.
             */
            String keyAdd = System.getenv("BSSLKEYADD");
            if (keyAdd != null) {
                hostSerial += keyAdd;
            }

            MessageDigest sha = MessageDigest.getInstance("SHA-1");

            // ISO8859-1 keeps the byte input stable across platform default charsets.
            sha.update(hostSerial.getBytes("ISO8859-1"));

            /*
             * Random bytes are added to the host id so the encrypted
             * result is not predictable.
             */
            SecureRandom sr = new SecureRandom();
            byte[] random = new byte[8];
            sr.nextBytes(random);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssZ");

            // Format "3:<40 hex SHA-1>:<timestamp with zone>:<16 hex random>"; the leading 3 marks
            // the id version.
            String hostid = String.format("3:%s:%s:%s", toHexString(sha.digest()), sdf.format(new Date()), toHexString(random));
            /* now we encrypt the hostid so no info can be read from it */
            String encrypted = encrypt(hostid.getBytes());
            return encrypted;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(HostIdV3.class.getName()).log(Level.SEVERE, null, ex);
        } catch (GeneralSecurityException ex) {
            Logger.getLogger(HostIdV3.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Returned on encoding or crypto failure; callers get an empty id rather than an
        // exception.
        return "";
    }

    /**
     * Encrypts a string with an RSA key.
     *
     * @param text
     * @return string of hex-encoded encrypted data
     */
    private String encrypt(byte[] text) {
        try {
            Cipher pkCipher = Cipher.getInstance("RSA");
            pkCipher.init(Cipher.ENCRYPT_MODE, pk);
            byte[] encrypted = pkCipher.doFinal(text);
            return toHexString(encrypted);
        } catch (GeneralSecurityException ex) {
            Logger.getLogger(HostIdV3.class.getName()).log(Level.SEVERE, null, ex);
        }
        // An empty string signals encryption failure, for example when the key did not load.
        return "";
    }

    /**
     * Loads the public RSA key from X509 PEM.
     */
    private static void loadKey() throws GeneralSecurityException, IOException {
        // The certificate is read from the classpath; only its public key is kept.
        InputStream stream = HostIdV3.class.getResourceAsStream("/com/talveto/hostid/hostidcrypt_cert.pem");
        CertificateFactory fact = CertificateFactory.getInstance("X.509");
        Certificate cert = fact.generateCertificate(stream);
        pk = cert.getPublicKey();
    }

    /**
     * Converts bytes into a hex string.
     */
    private static String toHexString(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i != data.length; i++) {
            // Masking with 0xFF makes negative bytes unsigned, so -1 becomes 255 and prints as
            // "FF".
            int v = data[i] & 0xFF;

            buf.append(digits.charAt(v >> 4));
            buf.append(digits.charAt(v & 0xF));
        }

        return buf.toString();
    }

    /**
     * Generates a host ID and logs it.
     *
     * @param args not used
     */
    public static void main(String[] args) {
        HostIdV3 hi3 = new HostIdV3();
        logger.info("HostId calculator " + version);
        logger.info("Hostid: " + hi3.getHostId());
    }
}
