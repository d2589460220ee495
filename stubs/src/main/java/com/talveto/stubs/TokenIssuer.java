/*
 * Stand-in for the maker's token issuer: signs "token:timestamp" with SHA1withRSA and the
 * stand-in private key (stubs/hostidcrypt_key.pem), as the maker's web pages would, so that the
 * program's token check can be run against the stand-in certificate.
 */
package com.talveto.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;

public final class TokenIssuer {

    private TokenIssuer() {
    }

    /** The stand-in private key, from -Dtalveto.key or stubs/hostidcrypt_key.pem. */
    public static PrivateKey privateKey() throws IOException, GeneralSecurityException {
        String path = System.getProperty("talveto.key");
        if (path == null) {
            path = new File("stubs/hostidcrypt_key.pem").exists() ? "stubs/hostidcrypt_key.pem" : "../stubs/hostidcrypt_key.pem";
        }
        String pem = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.US_ASCII);
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
    }

    /** Signs "token:datestring" and returns the signature in hex. */
    public static String sign(String token, String datestring) throws IOException, GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(privateKey());
        signature.update((token + ":" + datestring).getBytes(StandardCharsets.ISO_8859_1));
        return HexFormat.of().formatHex(signature.sign());
    }

    /**
     * A new token valid for the given seconds, as the query string the program reads:
     * unsignedtokenstring, datestring and signedtoken.
     */
    public static String query(long validSeconds) throws IOException, GeneralSecurityException {
        byte[] random = new byte[20];
        new SecureRandom().nextBytes(random);
        String token = HexFormat.of().formatHex(random);
        String date = Instant.now().plusSeconds(validSeconds).toString();
        return "unsignedtokenstring=" + token + "&datestring=" + date + "&signedtoken=" + sign(token, date);
    }
}
