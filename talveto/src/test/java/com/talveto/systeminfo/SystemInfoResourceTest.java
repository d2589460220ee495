/*
 * Tests the version endpoint and the server's shared error answers. The tests cover a JSONP reply
 * when a callback is given, error code 16010 for a wrong signature or an expired timestamp, and
 * the wrapped 404 envelope for a path no resource serves.
 */
package com.talveto.systeminfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talveto.TestServer;
import com.talveto.stubs.TokenIssuer;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class SystemInfoResourceTest {

    @Test
    void versionAnswersTheBuildsVersionAsJsonp() throws Exception {
        // With callback=cb, the JSON envelope comes back wrapped as cb(...).
        String body = TestServer.getSigned("/system/version", "callback=cb");
        // The expected value comes from the talveto.version system property, so the test follows
        // whatever version the build sets.
        assertEquals("cb({\"response\":{\"code\":200,\"status\":\"success\",\"message\":\"hostident successfully determined\",\"value\":\""
                + System.getProperty("talveto.version") + "\"}})", body);
    }

    @Test
    void wrongSignatureAndExpiredTokenAreRefused() throws Exception {
        String future = Instant.now().plusSeconds(600).toString();
        // A signature made over "abd" cannot match the token "abc".
        assertRefused("abc", future, TokenIssuer.sign("abd", future));
        String past = Instant.now().minusSeconds(60).toString();
        // A correct signature with a timestamp a minute old must still be refused.
        assertRefused("abc", past, TokenIssuer.sign("abc", past));
    }

    private static void assertRefused(String token, String date, String signed) throws Exception {
        // The token parameters are passed by hand, not through getSigned, so each one can be made
        // wrong.
        String body = TestServer.get("/system/version?unsignedtokenstring=" + token + "&datestring=" + date
                + "&signedtoken=" + signed);
        assertEquals("{\"response\":{\"code\":16010,\"status\":\"error\",\"message\":\"security token is invalid\"}}", body);
    }

    @Test
    void unknownPathAnswersTheWrapped404() throws Exception {
        // A 404 keeps the reason phrase as its status and has a null message.
        assertEquals("{\"response\":{\"code\":404,\"status\":\"Not Found\",\"message\":null}}", TestServer.get("/no/such/path"));
    }
}
