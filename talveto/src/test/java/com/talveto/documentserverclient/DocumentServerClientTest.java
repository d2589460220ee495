/*
 * Exercises DocumentServerClient against a document server started once for the class: uploads,
 * saving configurations as objects or as XML, reading them back, assignment lookups, type
 * configurations, and replacing and deleting files. The helpers build temporary files, turn an
 * upload into a saved document and read a document's bytes back; each test uses its own assignment
 * number so documents on the shared server do not mix. One test puts a local HTTP server in place
 * to record the raw request, and two check the client's status-code mapping and its refusal of
 * missing parameters.
 */
package com.talveto.documentserverclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talveto.documentserverclient.exceptions.DocumentNotFoundException;
import com.talveto.documentserverclient.exceptions.InternalErrorException;
import com.talveto.documentserverclient.exceptions.LockedException;
import com.talveto.documentserverclient.exceptions.MissingParamsException;
import com.talveto.documentserverclient.exceptions.TimeOutException;
import com.talveto.documentserverclient.exceptions.UnknownDocumentserverErrornumberException;
import com.talveto.schema.documentserver.v2.AccessType;
import com.talveto.schema.documentserver.v2.Assignment;
import com.talveto.schema.documentserver.v2.AssignmentPartnerData;
import com.talveto.schema.documentserver.v2.Configuration;
import com.talveto.schema.documentserver.v2.ConfigurationResponse;
import com.talveto.schema.documentserver.v2.Description;
import com.talveto.schema.documentserver.v2.DocumentData;
import com.talveto.schema.documentserver.v2.FileUpload;
import com.talveto.schema.documentserver.v2.ObjectFactory;
import com.talveto.schema.documentserver.v2.Partner;
import com.talveto.schema.documentserver.v2.PartnerType;
import com.talveto.schema.documentserver.v2.PeriodType;
import com.talveto.schema.documentserver.v2.TypeData;
import com.talveto.stubs.VendorServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DocumentServerClientTest {

    /**
     * Built once with system id 950, which saved documents later report as their system id.
     */
    private static DocumentServerClient client;

    @BeforeAll
    static void startDocumentServer() throws Exception {
        VendorServer.start();
        client = new DocumentServerClient("950", "PHPSESSID=test", "localhost", "/docserver");
    }

    /** A temporary file with the given text. */
    static File file(String text) throws Exception {
        File file = File.createTempFile("doc", ".txt");
        // deleteOnExit removes the file only when the JVM ends, so the files of a run stay until
        // then.
        file.deleteOnExit();
        // Writing UTF-8 bytes makes the file's length the size the upload must report back.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Uploads the file and saves it as a new document assigned to ARTICLE assignmentNo; returns its id. */
    static String save(DocumentServerClient client, File file, String assignmentNo) throws Exception {
        // The upload reply lists one FileUpload for the file; its reported size must equal the
        // file's length, cast to int for the comparison.
        FileUpload upload = client.upload(file.getName(), "text/plain", file).getFile().get(0);
        assertEquals((int) file.length(), upload.getFileSize());
        ObjectFactory of = new ObjectFactory();
        Configuration config = of.createConfiguration();
        config.setUploadId(upload.getUploadId());
        config.setName("contract.txt");
        config.setType("CONTRACT");
        config.setLanguage("DEU");
        config.setDescription("Vertrag für Kunde 12345");
        config.setDocumentDate("16.09.2009");
        config.setEraseDate("16.09.2019");
        Assignment assignment = of.createAssignment();
        assignment.setAssigmentType("ARTICLE");
        assignment.setAssignmentNo(assignmentNo);
        config.getAssignment().add(assignment);
        Partner partner = of.createPartner();
        partner.setPartnerType(PartnerType.DEBITOR);
        partner.setPartnerNo("12345");
        partner.setAccessUntil("01.01.2025");
        partner.setDownload("1");
        partner.setEdit("0");
        partner.setDelete("0");
        config.getPartner().add(partner);
        ConfigurationResponse response = client.saveDocument(config);
        // Error code 0 means the save went through; the numeric document id is returned as text
        // because the client's other calls take ids as strings.
        assertEquals(0, response.getDocument().getErrorCode());
        return String.valueOf(response.getDocument().getDocumentId());
    }

    static byte[] download(DocumentServerClient client, String documentId) throws Exception {
        try (InputStream in = client.download(documentId, null)) {
            return in.readAllBytes();
        }
    }

    @Test
    void savedDocumentKeepsItsConfigurationAndBytes() throws Exception {
        String id = save(client, file("first draft"), "N1");

        // Reading back with language DEU must return the saved fields unchanged, including the
        // description with its non-ASCII letter.
        Configuration config = client.getDocumentConfiguration(id, "DEU");
        assertEquals(Integer.valueOf(id), config.getDocumentId());
        assertEquals(950, config.getSystemId());
        assertEquals("Vertrag für Kunde 12345", config.getDescription());
        assertEquals("16.09.2019", config.getEraseDate());
        assertEquals("N1", config.getAssignment().get(0).getAssignmentNo());
        assertEquals(PartnerType.DEBITOR, config.getPartner().get(0).getPartnerType());
        assertEquals("01.01.2025", config.getPartner().get(0).getAccessUntil());
        assertArrayEquals("first draft".getBytes(StandardCharsets.UTF_8), download(client, id));
    }

    @Test
    void documentIsSavedFromConfigurationXml() throws Exception {
        File file = file("from xml");
        String uploadId = client.upload(file.getName(), "text/plain", file).getFile().get(0).getUploadId();

        // The XML form gives only the upload id, name, type and language, with no assignment or
        // partner.
        ConfigurationResponse response = client.saveDocument("<CONFIGURATION><UPLOADID>" + uploadId
                + "</UPLOADID><NAME>letter.txt</NAME><TYPE>LETTER</TYPE><LANGUAGE>DEU</LANGUAGE></CONFIGURATION>");

        String id = String.valueOf(response.getDocument().getDocumentId());
        assertEquals("letter.txt", client.getDocumentConfiguration(id, "DEU").getName());
        assertArrayEquals("from xml".getBytes(StandardCharsets.UTF_8), download(client, id));
    }

    @Test
    void assignmentNamesItsDocumentsAndPartner() throws Exception {
        String id = save(client, file("assigned"), "N3");

        // Documents are found by assignment type, number and document type, so the same N3 under
        // LETTER yields an empty list.
        DocumentData data = client.getAssignmentDocument("ARTICLE", "N3", "CONTRACT");
        assertEquals(1, data.getDocument().size());
        assertEquals(Integer.parseInt(id), data.getDocument().get(0).getDocumentId());
        assertEquals("contract.txt", data.getDocument().get(0).getDocumentName());
        assertEquals(0, client.getAssignmentDocument("ARTICLE", "N3", "LETTER").getDocument().size());

        AssignmentPartnerData partner = client.getAssignmentPartner("ARTICLE", "N3");
        assertEquals("DEBITOR", partner.getPartnerType());
        assertEquals("12345", partner.getPartnerNo());
        // An assignment number without documents is answered with DocumentNotFoundException rather
        // than an empty result.
        assertThrows(DocumentNotFoundException.class, () -> client.getAssignmentPartner("ARTICLE", "none"));
    }

    @Test
    void savedTypeConfigurationIsReadBackAndSetsTheEraseDate() throws Exception {
        ObjectFactory of = new ObjectFactory();
        TypeData type = of.createTypeData();
        type.setKey("INVOICE");
        type.setAssignmentType("DEBITOR");
        // Two months of saving with one week of access; the save period drives the erase date
        // checked below.
        type.setSavePeriodType(PeriodType.MONTHS);
        type.setSavePeriodValue(2);
        type.setAccessType(AccessType.CUTOMER);
        type.setAccessPeriodType(PeriodType.WEEKS);
        type.setAccessPeriodValue(1);
        type.setDownload("1");
        type.setEdit("1");
        type.setDelete("0");
        Description description = of.createDescription();
        description.setLanguage("DEU");
        description.setContent("Rechnung");
        type.getDescription().add(description);

        assertEquals(0, client.saveTypeConfiguration(type).getErrorCode());

        TypeData read = client.getTypeConfiguration("INVOICE");
        assertEquals(PeriodType.MONTHS, read.getSavePeriodType());
        assertEquals(AccessType.CUTOMER, read.getAccessType());
        assertEquals("Rechnung", read.getDescription().get(0).getContent());
        assertEquals(2, client.getDefaultTypeConfiguration("INVOICE").getSavePeriodValue());
        // The erase date is the document date plus the save period: 31.01.2024 plus two months
        // gives 31.03.2024, and the description comes from the type's DEU text.
        Configuration config = client.getDefaultConfiguration("INVOICE", "DEU", "31.01.2024");
        assertEquals("31.03.2024", config.getEraseDate());
        assertEquals("Rechnung", config.getDescription());
    }

    @Test
    void replacedDocumentIsDownloadedUntilDeleted() throws Exception {
        String id = save(client, file("old"), "N5");

        // Replacing the file keeps the document id, and the next download returns the new bytes.
        assertEquals(0, client.updateDocumentFile(id, file("new")).getErrorCode());
        assertArrayEquals("new".getBytes(StandardCharsets.UTF_8), download(client, id));

        assertEquals(0, client.deleteDocumentFile(id).getErrorCode());
        // After deletion a download throws DocumentNotFoundException, while a second delete
        // answers error code 404 in its reply instead of throwing.
        assertThrows(DocumentNotFoundException.class, () -> client.download(id, null));
        assertEquals(404, client.deleteDocumentFile(id).getErrorCode());
    }

    @Test
    void credentialsTravelInThePostBodyNotInTheUrl() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which the client gets back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            // ISO-8859-1 maps each byte to one char, so the percent-encoded body is recorded
            // exactly as sent.
            seen.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            // A delete reply holding only error code 0 is enough for deleteDocumentFile to report
            // success.
            byte[] reply = "<DELETERESPONSE><ERRORCODE>0</ERRORCODE></DELETERESPONSE>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            DocumentServerClient login = new DocumentServerClient("950", "clerk", "pa&ss", "login", "localhost",
                    server.getAddress().getPort(), "http", "/docserver");
            assertEquals(0, login.deleteDocumentFile("7").getErrorCode());
        } finally {
            server.stop(0);
        }
        // Only the system id and document id travel in the URL; user name, password and button
        // value go in the POST body, with the ampersand in the password encoded as %26 so it
        // cannot split the fields.
        assertEquals(List.of("POST /docserver/index.php/mpath/services_documentdelete?sysid=950&docid=7",
                "username=clerk&password=pa%26ss&bident_ok_button=login"), seen);
    }

    @Test
    void serverStatusCodesBecomeTheClientsExceptions() {
        // Code 0 passes; 401 and 403 both become LoginException, and 302, which matches none of
        // the listed codes, becomes UnknownDocumentserverErrornumberException.
        assertDoesNotThrow(() -> client.checkServerResponse(0));
        assertThrows(MissingParamsException.class, () -> client.checkServerResponse(400));
        assertThrows(LoginException.class, () -> client.checkServerResponse(401));
        assertThrows(LoginException.class, () -> client.checkServerResponse(403));
        assertThrows(DocumentNotFoundException.class, () -> client.checkServerResponse(410));
        assertThrows(TimeOutException.class, () -> client.checkServerResponse(408));
        assertThrows(LockedException.class, () -> client.checkServerResponse(423));
        assertThrows(InternalErrorException.class, () -> client.checkServerResponse(500));
        assertThrows(UnknownDocumentserverErrornumberException.class, () -> client.checkServerResponse(302));
    }

    @Test
    void missingParametersAreRefusedBeforeAnyCall() throws Exception {
        File file = file("x");
        // An empty system id or a null second argument is refused by the constructor itself.
        assertThrows(MissingParamsException.class, () -> new DocumentServerClient("", "c=1", "localhost", "/docserver"));
        assertThrows(MissingParamsException.class, () -> new DocumentServerClient("950", null, "localhost", "/docserver"));
        // Empty or null ids and a null content type are refused with MissingParamsException as
        // well.
        assertThrows(MissingParamsException.class, () -> client.download("", null));
        assertThrows(MissingParamsException.class, () -> client.upload("x.txt", null, file));
        assertThrows(MissingParamsException.class, () -> client.updateDocumentFile(null, file));
        assertThrows(MissingParamsException.class, () -> client.getAssignmentPartner("ARTICLE", ""));
    }
}
