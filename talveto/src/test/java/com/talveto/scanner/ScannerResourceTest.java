/*
 * Sends signed scanner requests to the running service and checks the JSON replies. A
 * DocumentServerClient, built once against VendorServer's document server, reads back the bytes
 * that end up stored. Scanned images are expected to be 16 pixels wide, while upload and replace
 * send small text files written to temp files. The selected scanner persists between requests, and
 * a missing cspid or document id answers code 16015.
 */
package com.talveto.scanner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.talveto.TestServer;
import com.talveto.documentserverclient.DocumentServerClient;
import com.talveto.schema.documentserver.v2.Configuration;
import com.talveto.stubs.VendorServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The scanner jobs against the scanner folders of src/test/resources/scanners (flatbed, sheetfeed)
 * and the document server stand-in.
 */
class ScannerResourceTest {

    /**
     * URL-encoded PHPSESSID=test, the same session value the client below uses.
     */
    private static final String COOKIE = "cookieString=PHPSESSID%3Dtest";

    private static DocumentServerClient client;

    @BeforeAll
    static void startDocumentServer() throws Exception {
        VendorServer.start();
        // Uses cspid 950 and session PHPSESSID=test, the same values the scanner requests send.
        client = new DocumentServerClient("950", "PHPSESSID=test", "localhost", "/docserver");
    }

    private static JSONObject call(String path, String query) throws Exception {
        // Returns the response object that wraps the reply's code and value.
        return new JSONObject(TestServer.getSigned(path, query)).getJSONObject("response");
    }

    private static File file(String text) throws Exception {
        File file = File.createTempFile("page", ".txt");
        // Temp files are deleted when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String path(File file) {
        return URLEncoder.encode(file.getAbsolutePath(), StandardCharsets.UTF_8);
    }

    /** Saves an upload as a document and returns the bytes the document server keeps for it. */
    private static byte[] savedBytes(String uploadId) throws Exception {
        Configuration config = new Configuration();
        config.setUploadId(uploadId);
        // Saving the upload id yields the document id that download needs.
        return bytes(String.valueOf(client.saveDocument(config).getDocument().getDocumentId()));
    }

    private static byte[] bytes(String documentId) throws Exception {
        try (InputStream in = client.download(documentId, null)) {
            return in.readAllBytes();
        }
    }

    /** A document on the document server with the given text; returns its id. */
    private static String document(String text) throws Exception {
        File file = file(text);
        Configuration config = new Configuration();
        // Uploads the file, then saves the first upload id from the reply as a document.
        config.setUploadId(client.upload(file.getName(), "text/plain", file).getFile().get(0).getUploadId());
        return String.valueOf(client.saveDocument(config).getDocument().getDocumentId());
    }

    @Test
    void scannerListNamesEveryScannerFolder() throws Exception {
        JSONObject response = call("/scanner/scannerlist", null);
        assertEquals(200, response.getInt("code"));
        // The folder names are expected in this order, flatbed before sheetfeed.
        assertEquals("[\"flatbed\",\"sheetfeed\"]", response.getJSONArray("values").toString());
    }

    @Test
    void selectionLastsAcrossRequests() throws Exception {
        assertEquals(200, call("/scanner/selectscanner", "scannername=sheetfeed").getInt("code"));
        assertEquals("sheetfeed", call("/scanner/getselectedscanner", null).getString("value"));

        // Selecting with no name falls back to flatbed.
        assertEquals(200, call("/scanner/selectscanner", null).getInt("code"));
        assertEquals("flatbed", call("/scanner/getselectedscanner", null).getString("value"));

        // An unknown name answers 500; whether the earlier selection survives isn't checked.
        assertEquals(500, call("/scanner/selectscanner", "scannername=nosuch").getInt("code"));
    }

    @Test
    void acquireImageAnswersTheStoredJpeg() throws Exception {
        // The reply describes the file the service stored, and its name, size and decoded width
        // must match that file on disk.
        JSONObject value = call("/scanner/acquireimage", null).getJSONObject("value");

        File stored = new File(value.getString("storedInFile"));
        assertEquals(stored.getName(), value.getString("fileName"));
        // The exact string image/jpg is expected, not image/jpeg.
        assertEquals("image/jpg", value.getString("mimeType"));
        assertEquals(stored.length(), value.getLong("fileSize"));
        assertEquals(16, ImageIO.read(stored).getWidth());
    }

    @Test
    void scanAndUploadSendsTheScanToTheDocumentServer() throws Exception {
        JSONObject value = call("/scanner/scanandupload", "cspid=950&" + COOKIE).getJSONObject("value");

        byte[] arrived = savedBytes(value.getString("uploadId"));
        // The size in the reply must equal the length of the bytes saved on the document server.
        assertEquals(value.getInt("fileSize"), arrived.length);
        assertEquals(16, ImageIO.read(new ByteArrayInputStream(arrived)).getWidth());
    }

    @SuppressWarnings("removal")
    @Test
    void scannerRequestsLeaveTheSecurityManagerInPlace() throws Exception {
        // Allows every permission, so only the instance matters: after the scanner request this
        // same instance must still be installed.
        SecurityManager allowAll = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        };
        System.setSecurityManager(allowAll);
        try {
            assertEquals(200, call("/scanner/scannerlist", null).getInt("code"));
            assertSame(allowAll, System.getSecurityManager());
        } finally {
            // Set back to none in finally, so later tests run without a security manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    void uploadSendsTheNamedFile() throws Exception {
        File file = file("scanned before");
        JSONObject value = call("/scanner/upload", "cspid=950&filepath=" + path(file) + "&" + COOKIE).getJSONObject("value");

        assertEquals(file.length(), value.getInt("fileSize"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), savedBytes(value.getString("uploadId")));
    }

    @Test
    void replaceAndScanAndReplaceReplaceTheStoredBytes() throws Exception {
        String id = document("old page");
        File file = file("new page");

        // replace takes docId with a capital I, while scanandreplace below takes docid, and each
        // request spells it that way.
        JSONObject response = call("/scanner/replace", "cspid=950&docId=" + id + "&filepath=" + path(file) + "&" + COOKIE);
        // errorCode 0 means success, and the document's stored bytes must then equal the new file.
        assertEquals(0, response.getJSONObject("value").getInt("errorCode"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), bytes(id));

        response = call("/scanner/scanandreplace", "cspid=950&docid=" + id + "&" + COOKIE);
        assertEquals(0, response.getJSONObject("value").getInt("errorCode"));
        // After scanandreplace the document must decode as an image, showing the scan replaced the
        // text.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(bytes(id))));
    }

    @Test
    void missingCspidOrDocumentIdAnswers16015() throws Exception {
        // Each call below lacks the cspid or the document id, and all six must answer 16015.
        String file = "filepath=" + path(file("page")) + "&" + COOKIE;
        assertEquals(16015, call("/scanner/upload", file).getInt("code"));
        assertEquals(16015, call("/scanner/scanandupload", COOKIE).getInt("code"));
        assertEquals(16015, call("/scanner/replace", "docId=10000001&" + file).getInt("code"));
        assertEquals(16015, call("/scanner/replace", "cspid=950&" + file).getInt("code"));
        assertEquals(16015, call("/scanner/scanandreplace", "docid=10000001&" + COOKIE).getInt("code"));
        assertEquals(16015, call("/scanner/scanandreplace", "cspid=950&" + COOKIE).getInt("code"));
    }
}
