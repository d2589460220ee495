package com.talveto;

import com.talveto.stubs.TokenIssuer;
import com.talveto.webserver.boundary.TalvetoSystemTray;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the program's REST service once for all tests and calls it as a web page would.
 */
public final class TestServer {

    private static HttpServer server;

    private TestServer() {
    }

    /** GETs the path (with its query) from the running service and returns the body. */
    public static String get(String pathAndQuery) throws IOException {
        // The server is started once per JVM, and the class lock keeps tests running in parallel
        // from starting it twice.
        synchronized (TestServer.class) {
            if (server == null) {
                server = TalvetoSystemTray.startServer();
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + TalvetoSystemTray.PORT + pathAndQuery).openConnection();
        // Any status other than 200 throws, so callers only ever get bodies of 200 responses.
        if (conn.getResponseCode() != 200) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** GETs the path with a freshly signed token added to the query. */
    public static String getSigned(String path, String query) throws Exception {
        String token = TokenIssuer.query(600);
        // The token comes first and any extra query joins after "&"; a null or empty query adds
        // nothing.
        return get(path + "?" + token + (query == null || query.isEmpty() ? "" : "&" + query));
    }
}
