/*
 * Checks the signed-token rules through HTTP requests to a test server. Tokens are signed with
 * TokenIssuer. The verifyTime endpoint answers a bare "true" or "false", while a guarded resource
 * such as the hostname answers a JSON error envelope when the timestamp cannot be read.
 */
package com.talveto.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talveto.TestServer;
import com.talveto.stubs.TokenIssuer;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class SecurityResourceTest {

    @Test
    void verifyTimeAcceptsASignedTokenWithAFutureTimestamp() throws Exception {
        // Ten minutes ahead, so the token has not expired when the server checks it.
        String date = Instant.now().plusSeconds(600).toString();
        assertEquals("true", verifyTime("abc", date, TokenIssuer.sign("abc", date)));
    }

    @Test
    void verifyTimeRefusesAWrongSignatureAndAPastTimestamp() throws Exception {
        String future = Instant.now().plusSeconds(600).toString();
        // The signature is made over "abd", so it does not match the token "abc".
        assertEquals("false", verifyTime("abc", future, TokenIssuer.sign("abd", future)));
        // The signature is right, but the timestamp lies a minute in the past, so it is refused as
        // expired.
        String past = Instant.now().minusSeconds(60).toString();
        assertEquals("false", verifyTime("abc", past, TokenIssuer.sign("abc", past)));
    }

    @Test
    void malformedTimestampAnswersTheWrappedError() throws Exception {
        // The signature is right, so the failure comes only from "tomorrow" not parsing as an
        // instant.
        String body = TestServer.get("/hostident/hostname?unsignedtokenstring=abc&datestring=tomorrow&signedtoken="
                + TokenIssuer.sign("abc", "tomorrow"));
        assertEquals("{\"response\":{\"code\":500,\"status\":\"error\",\"message\":\"wrong formatted timestamp\"}}", body);
    }

    private static String verifyTime(String token, String timestamp, String signedToken) throws Exception {
        // Values go into the query as they are, without URL encoding.
        return TestServer.get("/security/verifyTime?token=" + token + "&timestamp=" + timestamp + "&signedtoken=" + signedToken);
    }
}
