/*
 * Stand-in for the maker's servers, which cannot be had here: one small HTTP server on port 80
 * of this machine (DocumentServerClient always connects to port 80) serving
 *   /versionservice/...  the version service (VersionInfo XML) that the About window reads,
 *   /token               a token issuer that signs a new token and a future timestamp with the
 *                        stand-in key, as the maker's web pages would (see TokenIssuer),
 *   any other path       the document server, under any base path (see DocumentServer).
 * Start it with: java -cp stubs/target/classes com.talveto.stubs.VendorServer
 */
package com.talveto.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class VendorServer {

    private static HttpServer server;

    /** The latest version that the version service names; -Dtalveto.latestVersion sets it. */
    private static volatile String latestVersion = System.getProperty("talveto.latestVersion", "1.0.0");

    private VendorServer() {
    }

    /** Starts the server once for this process and returns it. */
    public static synchronized HttpServer start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", 80), 0);
            server.createContext("/versionservice/", VendorServer::version);
            server.createContext("/token", VendorServer::token);
            server.createContext("/", new DocumentServer());
            server.start();
        }
        return server;
    }

    /** Sets the latest version that the version service names from now on. */
    public static void setLatestVersion(String version) {
        latestVersion = version;
    }

    private static void version(HttpExchange exchange) throws IOException {
        reply(exchange, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VersionInfo>"
                + "<latestversion>" + latestVersion + "</latestversion><requiredversion>" + latestVersion + "</requiredversion>"
                + "<uriEN>http://localhost/download/en/" + latestVersion + "</uriEN>"
                + "<uriDE>http://localhost/download/de/" + latestVersion + "</uriDE></VersionInfo>").getBytes(StandardCharsets.UTF_8));
    }

    private static void token(HttpExchange exchange) throws IOException {
        try {
            reply(exchange, 200, "text/plain", TokenIssuer.query(600).getBytes(StandardCharsets.UTF_8));
        } catch (Exception ex) {
            reply(exchange, 500, "text/plain", String.valueOf(ex.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sends a whole reply. */
    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("vendor server stand-in on http://localhost:80/");
    }
}
