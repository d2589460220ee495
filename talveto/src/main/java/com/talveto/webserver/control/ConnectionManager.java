package com.talveto.webserver.control;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Opens connections; an https URL gets a TLS context.
 */
public class ConnectionManager {

    /**
     * Opens a connection to the given URL.
     *
     * @param url the URL
     * @return the unconnected connection
     * @throws IOException when the connection cannot be opened
     * @throws NoSuchAlgorithmException when TLS is not available
     * @throws KeyManagementException when the TLS context cannot be set up
     */
    public URLConnection getConnection(URL url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        // The connection is not connected yet; the caller sets it up and connects.
        URLConnection conn = url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // installed defaults, so the JVM's default trust store decides which servers are
            // accepted.
            context.init(null, null, null);
            ((HttpsURLConnection) conn).setSSLSocketFactory(context.getSocketFactory());
        }
        return conn;
    }
}
