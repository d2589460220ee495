package com.talveto.documentserverclient;

import com.talveto.webserver.control.ConnectionManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Writes a multipart/form-data request body (RFC 7578) with file parts.
 */
public class MultiPartFormOutputStream {

    private static final String NEWLINE = "\r\n";

    private static final String PREFIX = "--";

    private final OutputStream out;

    private final String boundary;

    /**
     * Opens a connection for posting a multipart form to the given URL.
     *
     * @param url the URL to post to
     * @return the connection, not yet connected, set up for input and output without caching
     * @throws IOException when the connection cannot be opened
     * @throws NoSuchAlgorithmException when TLS is not available for an https URL
     * @throws KeyManagementException when the TLS context cannot be set up
     */
    public static URLConnection createConnection(URL url) throws IOException, NoSuchAlgorithmException,
            KeyManagementException {
        URLConnection urlConn = new ConnectionManager().getConnection(url);
        urlConn.setDoInput(true);
        // Output must be enabled before the body can be written. For an HTTP connection, getting
        // the output stream also turns the request into a POST.
        urlConn.setDoOutput(true);
        urlConn.setUseCaches(false);
        return urlConn;
    }

    /**
     * Creates a boundary that is unlikely to occur in the parts.
     *
     * @return a new boundary
     */
    public static String createBoundary() {
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        // The boundary is 16 dashes plus two lowercase hex digits per random byte, 48 characters
        // in all, within the 70-character limit of RFC 2046. "%02x" pads, so byte 10 gives "0a",
        // and a negative byte prints unsigned, so -1 gives "ff".
        StringBuilder boundary = new StringBuilder("----------------");
        for (byte b : random) {
            boundary.append(String.format("%02x", b));
        }
        return boundary.toString();
    }

    /**
     * Gets the value of the Content-Type request header for a body with the given boundary.
     *
     * @param boundary the boundary the body is written with
     * @return the content type
     */
    public static String getContentType(String boundary) {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Writes a multipart body to the given stream.
     *
     * @param os the stream to write to, usually the output stream of a connection
     * @param boundary the boundary, as given in the Content-Type header
     */
    public MultiPartFormOutputStream(OutputStream os, String boundary) {
        // The buffer keeps the many small header writes from each going to os on their own.
        // Nothing is sure to reach os before flush or close.
        this.out = new BufferedOutputStream(os);
        this.boundary = boundary;
    }

    /**
     * Writes a file part: the file's name as its filename and its bytes as its content.
     *
     * @param name the name of the form field
     * @param mimeType the content type of the file; application/octet-stream when null or empty
     * @param file the file to send
     * @throws IOException when the file cannot be read or the stream cannot be written
     */
    public void writeFile(String name, String mimeType, File file) throws IOException {
        if (mimeType == null || mimeType.isEmpty()) {
            mimeType = "application/octet-stream";
        }
        write(PREFIX + boundary + NEWLINE);
        write("Content-Disposition: form-data; name=\"" + quote(name) + "\"; filename=\""
                + quote(file.getName()) + "\"" + NEWLINE);
        write("Content-Type: " + mimeType + NEWLINE);
        // The blank line ends the part headers. Without it the receiver would read the file bytes
        // as more headers.
        write(NEWLINE);
        // The file bytes go out unchanged, so the body only parses correctly if the file holds no
        // line equal to the delimiter. The random boundary makes that unlikely.
        Files.copy(file.toPath(), out);
        // Under RFC 2046 this CRLF belongs to the following delimiter, not to the file content.
        write(NEWLINE);
    }

    /**
     * Flushes what was written so far to the underlying stream.
     *
     * @throws IOException when the stream cannot be written
     */
    public void flush() throws IOException {
        out.flush();
    }

    /**
     * Ends the body with the closing boundary and closes the underlying stream.
     *
     * @throws IOException when the stream cannot be written
     */
    public void close() throws IOException {
        // The trailing "--" marks the last delimiter. Closing the buffer also closes os, so
        // nothing can be written to it afterwards.
        write(PREFIX + boundary + PREFIX + NEWLINE);
        out.close();
    }

    // Escapes what would end the quoted string or the header line, as browsers do.
    private static String quote(String value) {
        // For example a"b.pdf becomes a%22b.pdf. A null value throws NullPointerException, so name
        // must not be null.
        return value.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    }

    private void write(String text) throws IOException {
        // UTF-8 sends non-ASCII field and file names as multibyte sequences.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
