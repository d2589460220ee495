/*
 * A hand-run driver that exercises a document-server client and prints the fields of each response
 * to standard output. main builds one client from a session cookie, a fixed identifier, a host and
 * a base path, then chains three calls. It uploads a local file, saves a configuration that points
 * at the returned upload id, and only if that save reports error code 0 does it replace the stored
 * file under the new document id. The other methods each wrap one client call (type configuration,
 * default configuration, assignment lookups, delete, download, document configuration) and print
 * what comes back; main does not call them. The two create methods build request objects from the
 * shared factory field. Most checked exceptions propagate to the caller, but docUpload converts
 * XML failures to InternalErrorException and docDownload prints a message for four client
 * exceptions.
 */
package com.talveto.documentserverclient;

import com.talveto.documentserverclient.exceptions.DocumentNotFoundException;
import com.talveto.documentserverclient.exceptions.InternalErrorException;
import com.talveto.documentserverclient.exceptions.LockedException;
import com.talveto.documentserverclient.exceptions.MissingParamsException;
import com.talveto.documentserverclient.exceptions.TimeOutException;
import com.talveto.documentserverclient.exceptions.UnknownDocumentserverErrornumberException;
import com.talveto.schema.documentserver.v2.AccessType;
import com.talveto.schema.documentserver.v2.Assignment;
import com.talveto.schema.documentserver.v2.AssignmentConf;
import com.talveto.schema.documentserver.v2.AssignmentPartnerData;
import com.talveto.schema.documentserver.v2.Configuration;
import com.talveto.schema.documentserver.v2.ConfigurationResponse;
import com.talveto.schema.documentserver.v2.DeleteResponse;
import com.talveto.schema.documentserver.v2.Description;
import com.talveto.schema.documentserver.v2.Document;
import com.talveto.schema.documentserver.v2.DocumentConf;
import com.talveto.schema.documentserver.v2.DocumentData;
import com.talveto.schema.documentserver.v2.FileUpdateResponse;
import com.talveto.schema.documentserver.v2.ObjectFactory;
import com.talveto.schema.documentserver.v2.Partner;
import com.talveto.schema.documentserver.v2.PartnerConf;
import com.talveto.schema.documentserver.v2.PartnerType;
import com.talveto.schema.documentserver.v2.PeriodType;
import com.talveto.schema.documentserver.v2.TypeData;
import com.talveto.schema.documentserver.v2.TypeDataResponse;
import com.talveto.schema.documentserver.v2.UploadResponse;
import com.talveto.webserver.entity.ApplicationContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

public class Tester {

    /**
     * Factory for the generated request types, set in the constructor; createTypeConfiguration and
     * createConfiguration depend on it being non-null, so only instance methods can build
     * requests.
     */
    ObjectFactory of;

    /**
     * Resolved from the application context singleton at construction, so creating a Tester
     * requires ApplicationContext.getInstance() to succeed.
     */
    private Logger logger = ApplicationContext.getInstance().getLogger();

    public Tester() {
        this.of = new ObjectFactory();
    }

    /**
     * Every checked exception from the chained calls propagates out of main and ends the run with
     * a stack trace, apart from the ones docUpload wraps.
     */
    public static void main(String[] args) throws InternalErrorException, IOException, MissingParamsException, JAXBException, UnknownDocumentserverErrornumberException, DocumentNotFoundException, LoginException, TimeOutException, LockedException, IllegalArgumentException, NoSuchAlgorithmException, KeyManagementException {

        Tester tester = new Tester();
        
        String cookie = "brodosnetv2=<SESSION_TOKEN>; " +
                                "PHPSESSID=<PHP_SESSION_ID>";

        // main reuses this single client instance, and thus the same cookie, for the upload, the
        // save and the update.
        DocumentServerClient documentserver = new DocumentServerClient("950", cookie, "sandbox.docserver.example", "/~devuser/docnet");

        // The upload response feeds docSave, which reads the upload id of its first file; an
        // upload that returns no files makes that get(0) throw IndexOutOfBoundsException.
        UploadResponse docResp = tester.docUpload(documentserver);
        ConfigurationResponse docSave = tester.docSave(documentserver, docResp);

        // Only error code 0 on the saved document counts as success. The null test comes first, so
        // the && short-circuits before getDocument is called on a null response.
        if (docSave != null && docSave.getDocument().getErrorCode() == 0) {
            updateDocument(documentserver, docSave);
        } else {
            // Prints null when docSave returned nothing, otherwise the nonzero error code from the
            // saved document.
            System.out.println("Error saving document: " + (docSave == null ? null : docSave.getDocument().getErrorCode()));
        }

    }

    static void docType(DocumentServerClient documentserver) throws JAXBException, IOException, InternalErrorException, NoSuchAlgorithmException, KeyManagementException {

        // Reads the stored settings for one type key and prints each scalar field on its own line,
        // in the order of the getters below.
        TypeData typeConfiguration = documentserver.getTypeConfiguration("VOU_R_PDF_DETAIL");

        System.out.println(typeConfiguration.getSystemId());
        System.out.println(typeConfiguration.getKey());
        System.out.println(typeConfiguration.getAccessPeriodType());
        System.out.println(typeConfiguration.getAccessPeriodValue());
        System.out.println(typeConfiguration.getAccessType());
        System.out.println(typeConfiguration.getAssignmentType());
        System.out.println(typeConfiguration.getDelete());
        System.out.println(typeConfiguration.getDownload());
        System.out.println(typeConfiguration.getEdit());
        System.out.println(typeConfiguration.getSavePeriodType());
        System.out.println(typeConfiguration.getSavePeriodValue());

        // The type may carry several descriptions; each one prints as a language line followed by
        // its content line.
        List<Description> listTypeDesc = typeConfiguration.getDescription();
        Iterator<Description> iter = listTypeDesc.iterator();

        while (iter.hasNext()) {
            Description typeDescData = iter.next();
            System.out.println(typeDescData.getLanguage());
            System.out.println(typeDescData.getContent());
        }

    }

    void docTypeSave(DocumentServerClient documentserver) throws JAXBException, IOException, InternalErrorException, MissingParamsException, UnknownDocumentserverErrornumberException, DocumentNotFoundException, LoginException, TimeOutException, LockedException, NoSuchAlgorithmException, KeyManagementException {

        // Sends the object built by createTypeConfiguration; the outcome is only printed from the
        // response's error code and message, and nothing here branches on them.
        TypeDataResponse savetypeConfiguration = documentserver.saveTypeConfiguration(this.createTypeConfiguration());

        System.out.println(savetypeConfiguration.getErrorCode());
        System.out.println(savetypeConfiguration.getErrorMessage());

    }

    static void defaultTypeConfiguration(DocumentServerClient documentserver, UploadResponse docResp) throws JAXBException, IOException, InternalErrorException, MissingParamsException, NoSuchAlgorithmException, KeyManagementException {

        // Fetches the default configuration for a type and language. The upload id of the earlier
        // upload's first file is then set on the returned object locally, printed back, and not
        // sent anywhere by this method.
        Configuration defaultTypeConfiguration = documentserver.getDefaultConfiguration("VOU_R_PDF_DETAIL", "DEU", "");
        defaultTypeConfiguration.setUploadId(docResp.getFile().get(0).getUploadId());

        System.out.println(defaultTypeConfiguration.getUploadId());
        System.out.println(defaultTypeConfiguration.getType());
        System.out.println(defaultTypeConfiguration.getSystemId());
        System.out.println(defaultTypeConfiguration.getName());
        System.out.println(defaultTypeConfiguration.getLanguage());
        System.out.println(defaultTypeConfiguration.getEraseDate());
        System.out.println(defaultTypeConfiguration.getDocumentId());
        System.out.println(defaultTypeConfiguration.getDocumentDate());
        System.out.println(defaultTypeConfiguration.getDescription());

        List<Partner> defaultTypeconfPartner = defaultTypeConfiguration.getPartner();

        // Each default partner prints six lines: number, type, access date and the delete,
        // download and edit flags.
        for (Partner confData : defaultTypeconfPartner) {

            System.out.println(confData.getPartnerNo());
            System.out.println(confData.getPartnerType());
            System.out.println(confData.getAccessUntil());
            System.out.println(confData.getDelete());
            System.out.println(confData.getDownload());
            System.out.println(confData.getEdit());
        }
    }

    static void getAssignmentDocument(DocumentServerClient documentserver) throws IOException, InternalErrorException, JAXBException, MissingParamsException, NoSuchAlgorithmException, KeyManagementException {

        // Looks up the documents attached to one assignment, given an assignment type, an
        // assignment number and a document type.
        DocumentData documentdata = documentserver.getAssignmentDocument("VOUTINVOICE", "AC40102153", "VOU_R_PDF");

        System.out.println(documentdata.getSystemId());
        System.out.println(documentdata.getAssignmentNo());
        System.out.println(documentdata.getAssignmentType());
        System.out.println(documentdata.getType());

        List<Document> document = documentdata.getDocument();

        // Each attached document prints its id, name, type and the three permission flags.
        for (Document confData : document) {

            System.out.println(confData.getDocumentId());
            System.out.println(confData.getDocumentName());
            System.out.println(confData.getDocumentType());
            System.out.println(confData.getDownloadAllowed());
            System.out.println(confData.getEditAllowed());
            System.out.println(confData.getDeleteAllowed());
        }

    }

    void getAssignmentPartner(DocumentServerClient documentserver) throws IOException, InternalErrorException, JAXBException, MissingParamsException, UnknownDocumentserverErrornumberException, DocumentNotFoundException, LoginException, LockedException, TimeOutException, NoSuchAlgorithmException, KeyManagementException {

        // Resolves the partner behind one assignment; the result is a single object, not a list.
        AssignmentPartnerData assignmentpartner = documentserver.getAssignmentPartner("CARD", "865034");

        System.out.println(assignmentpartner.getSystemId());
        System.out.println(assignmentpartner.getAssignmentUniqueId());
        System.out.println(assignmentpartner.getAssignmentType());
        System.out.println(assignmentpartner.getPartnerType());
        System.out.println(assignmentpartner.getPartnerNo());

    }

    void deleteDocument(DocumentServerClient documentserver) throws IOException, InternalErrorException, JAXBException, MissingParamsException, UnknownDocumentserverErrornumberException, DocumentNotFoundException, LoginException, NoSuchAlgorithmException, KeyManagementException {

        // Deletes by document id passed as a string; the response's code and message are printed
        // but not checked.
        DeleteResponse deletedocument = documentserver.deleteDocumentFile("10963601");
        System.out.println(deletedocument.getErrorCode());
        System.out.println(deletedocument.getErrorMessage());
    }

    static void updateDocument(DocumentServerClient documentserver, ConfigurationResponse cresp) throws IOException, InternalErrorException, JAXBException, MissingParamsException, UnknownDocumentserverErrornumberException, DocumentNotFoundException, LoginException, NoSuchAlgorithmException, KeyManagementException {

        // The integer document id from the save response is converted to the string form the
        // client expects. The replacement file is the same local file that docUpload sent.
        FileUpdateResponse response = documentserver.updateDocumentFile(Integer.toString(cresp.getDocument().getDocumentId()), new File("C:\\Temp\\Input2.xml"));

        System.out.println("ERRORCODE     " + response.getErrorCode());
        System.out.println("ERRORMES     " + response.getErrorMessage());

    }

    /**
     * Builds a type configuration with a save period of 10 months, an access period of 0 weeks,
     * and all three permission flags set to the string "1".
     */
    TypeData createTypeConfiguration() {

        TypeData data = of.createTypeData();
        data.setSystemId(1);
        data.setSavePeriodValue(10);
        data.setSavePeriodType(PeriodType.MONTHS);
        data.setKey("TEST");
        data.setEdit("1");
        data.setDownload("1");
        data.setDelete("1");
        data.setAssignmentType("DEBITOR");
        data.setAccessType(AccessType.CUTOMER);
        data.setAccessPeriodValue(0);
        data.setAccessPeriodType(PeriodType.WEEKS);

        return data;
    }

    /**
     * Builds a document configuration with exactly one assignment and one partner. docSave
     * overrides the document id and type before sending it.
     */
    Configuration createConfiguration() {

        Configuration document_configuration = of.createConfiguration();
        Partner partner = of.createPartner();
        Assignment assignment = of.createAssignment();

        // Dates are plain strings in day.month.year form, not date objects.
        document_configuration.setDescription("Personalausweis für Kunde 12345");
        document_configuration.setDocumentDate("16.09.2009");
        document_configuration.setDocumentId(111);
        document_configuration.setEraseDate("02.09.2020");
        document_configuration.setLanguage("DEU");
        document_configuration.setName("personalausweis-12345.pdf");
        document_configuration.setSystemId(1);
        document_configuration.setType("PERSO");
        
        assignment.setAssignmentNo("N95");
        assignment.setAssigmentType("ARTICLE");
        document_configuration.getAssignment().add(assignment);

        // Permission flags are strings: this partner gets "1" for download and "0" for delete and
        // edit, with access lasting until the given date.
        partner.setAccessUntil("01.01.2025");
        partner.setDownload("1");
        partner.setDelete("0");
        partner.setEdit("0");
        partner.setPartnerNo("12345");
        partner.setPartnerType(PartnerType.DEBITOR);
        // The assignment and partner are added through the live lists returned by the getters, the
        // usual way to fill list properties on these generated classes.
        document_configuration.getPartner().add(partner);

        return document_configuration;

    }

    /**
     * Streams one stored document to standard output. Four client exceptions are reported as a
     * printed message instead of being thrown, while IOException, InternalErrorException,
     * LockedException and TimeOutException still propagate.
     */
    void docDownload(DocumentServerClient documentserver) throws IOException, InternalErrorException, LockedException, TimeOutException, NoSuchAlgorithmException, KeyManagementException {

        InputStream result_download = null;

        try {

            // The second argument is passed as null; the client's behaviour for it is not visible
            // here.
            result_download = documentserver.download("10000304", null);

            // Prints the stream object's string form, not its content; the content follows line by
            // line below.
            System.out.println(result_download.toString());

            // InputStreamReader without a charset decodes with the platform default, so non-ASCII
            // content may print differently across machines.
            BufferedReader br = new BufferedReader(new InputStreamReader(result_download));
            String line;
            while ((line = br.readLine()) != null) {
                System.out.println(line);
            }
        } catch (MissingParamsException ex) {
            System.out.println("Fehlermeldung:MissingParamsException");
        } catch (UnknownDocumentserverErrornumberException ex) {
            System.out.println("Fehlermeldung:UnknownDocumentserverErrornumberException");
        } catch (DocumentNotFoundException ex) {
            System.out.println("Fehlermeldung:DocumentNotFoundException");
        } catch (LoginException ex) {
            System.out.println("Fehlermeldung.LoginException");
        } finally {
            // closed whether reading completed or not
            if (result_download != null) {
                result_download.close();
            }
        }
    }

    UploadResponse docUpload(DocumentServerClient documentserver) throws IOException, JAXBException, MissingParamsException, InternalErrorException, IllegalArgumentException, NoSuchAlgorithmException, KeyManagementException {

        try {

            // Arguments are the file name reported to the server, its MIME type, and the local
            // file to send.
            UploadResponse upload = documentserver.upload("Input2.xml", "text/xml", new File("C:\\Temp\\Input2.xml"));
            System.out.println("ErrorCode:    " + upload.getErrorCode());
            System.out.println("ErrorMessage: " + upload.getErrorMessage());
            return upload;
        } catch (ParserConfigurationException ex) {
            throw new InternalErrorException(ex);
        } catch (SAXException ex) {
            throw new InternalErrorException(ex);
        } catch (XPathExpressionException ex) {
            throw new InternalErrorException(ex);
        }
    }

    /**
     * Saves one document configuration that references an earlier upload. Returns the save
     * response after printing the document result and each assignment and partner result.
     */
    ConfigurationResponse docSave(DocumentServerClient documentserver, UploadResponse ulres) throws IOException, InternalErrorException, JAXBException, MissingParamsException, NoSuchAlgorithmException, KeyManagementException {

        ConfigurationResponse speichern = null;
        List<String> uploadid = new ArrayList<String>();

        Configuration config = null;

        // Only the first file of the upload response is used; more files in the response are
        // ignored, and an empty file list throws here.
        uploadid.add(ulres.getFile().get(0).getUploadId());

        // only the first upload id is saved; the loop returns after one pass
        for (Iterator<String> i = uploadid.iterator(); i.hasNext();) {

            // A fresh configuration is built on each pass, so changes made for one id cannot carry
            // over to another.
            config = this.createConfiguration();
            String id = i.next();

            // Clears the fixed document id 111 that createConfiguration set and replaces its type,
            // so the request carries no document id and the type TEST.
            config.setDocumentId(null);
            config.setType("TEST");

            // Links the configuration to the uploaded file; this id is what ties the save to the
            // earlier upload.
            config.setUploadId(id);
            speichern = documentserver.saveDocument(config);
            DocumentConf doc = speichern.getDocument();

            List<AssignmentConf> ass = speichern.getAssignment();
            // The response reports results per assignment and per partner separately from the
            // document result. Partner entries carry their own error code and message, which are
            // printed but not checked.
            List<PartnerConf> lpartner = speichern.getPartner();

            System.out.println("DOCUMENTID  " + doc.getDocumentId());
            System.out.println("ERRORCODE  " + doc.getErrorCode());
            System.out.println("ERRORMESSAGE  " + doc.getErrorMessage());

            for (AssignmentConf confData : ass) {
                System.out.println(confData.getAssignmentNo());
                System.out.println(confData.getAssignmentType());

            }

            for (PartnerConf confData : lpartner) {
                System.out.println(confData.getPartnerNo());
                System.out.println(confData.getPartnerType());
                System.out.println(confData.getErrorCode());
                System.out.println(confData.getErrorMessage());
            }
            return speichern;

        }
        // Reached only when the id list is empty; since one id is always added above, this return
        // is what makes main's null check necessary.
        return null;
    }

    void getDocConfiguration(DocumentServerClient documentserver) throws IOException, InternalErrorException, JAXBException, MissingParamsException, NoSuchAlgorithmException, KeyManagementException {

        // Reads a stored document's configuration by document id and language, then prints the
        // same fields createConfiguration sets, plus each assignment and partner.
        Configuration docConfiguration = documentserver.getDocumentConfiguration("10599110", "DEU");

        System.out.println(docConfiguration.getSystemId());
        System.out.println(docConfiguration.getType());
        System.out.println(docConfiguration.getName());
        System.out.println(docConfiguration.getLanguage());
        System.out.println(docConfiguration.getEraseDate());
        System.out.println(docConfiguration.getDocumentId());
        System.out.println(docConfiguration.getDocumentDate());
        System.out.println(docConfiguration.getDescription());

        List<Assignment> listConfAssignment = docConfiguration.getAssignment();
        for (Assignment confData : listConfAssignment) {
            System.out.println(confData.getAssignmentNo());
            System.out.println(confData.getAssigmentType());
        }

        List<Partner> listConfPartner = docConfiguration.getPartner();

        for (Partner confData : listConfPartner) {

            System.out.println(confData.getPartnerNo());
            System.out.println(confData.getPartnerType());
            System.out.println(confData.getAccessUntil());
            System.out.println(confData.getDelete());
            System.out.println(confData.getDownload());
            System.out.println(confData.getEdit());
        }
    }
}
