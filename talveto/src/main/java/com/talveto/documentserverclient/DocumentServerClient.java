/*
 * Talks to a document server over HTTP. Most public methods check their required arguments, build
 * a server path whose URL-encoded query starts with the system id, POST it through connect and
 * unmarshal the XML reply with JAXB. connect stores the open connection in a shared field, so it
 * must run before that connection is read or released with disConnection. Upload and file
 * replacement open their own multipart connection instead. Replies to upload and save arrive in
 * the v1 schema and are copied field by field into v2 response objects; the other calls unmarshal
 * v2 elements directly.
 */
package com.talveto.documentserverclient;

import com.talveto.documentserverclient.exceptions.DocumentNotFoundException;
import com.talveto.documentserverclient.exceptions.InternalErrorException;
import com.talveto.documentserverclient.exceptions.LockedException;
import com.talveto.documentserverclient.exceptions.MissingParamsException;
import com.talveto.documentserverclient.exceptions.TimeOutException;
import com.talveto.documentserverclient.exceptions.UnknownDocumentserverErrornumberException;
import com.talveto.schema.documentserver.v1.Document;
import com.talveto.schema.documentserver.v1.DocumentSaveData;
import com.talveto.schema.documentserver.v1.DocumentSaveDataElement;
import com.talveto.schema.documentserver.v1.ObjectFactory;
import com.talveto.schema.documentserver.v1.Upload;
import com.talveto.schema.documentserver.v1.UploadElement;
import com.talveto.schema.documentserver.v2.Assignment;
import com.talveto.schema.documentserver.v2.AssignmentConf;
import com.talveto.schema.documentserver.v2.AssignmentPartnerData;
import com.talveto.schema.documentserver.v2.AssignmentPartnerDataElement;
import com.talveto.schema.documentserver.v2.Configuration;
import com.talveto.schema.documentserver.v2.ConfigurationElement;
import com.talveto.schema.documentserver.v2.ConfigurationResponse;
import com.talveto.schema.documentserver.v2.DeleteResponse;
import com.talveto.schema.documentserver.v2.DeleteResponseElement;
import com.talveto.schema.documentserver.v2.DocumentConf;
import com.talveto.schema.documentserver.v2.DocumentData;
import com.talveto.schema.documentserver.v2.DocumentDataElement;
import com.talveto.schema.documentserver.v2.FileUpdateResponse;
import com.talveto.schema.documentserver.v2.FileUpdateResponseElement;
import com.talveto.schema.documentserver.v2.FileUpload;
import com.talveto.schema.documentserver.v2.Partner;
import com.talveto.schema.documentserver.v2.PartnerConf;
import com.talveto.schema.documentserver.v2.TypeData;
import com.talveto.schema.documentserver.v2.TypeDataElement;
import com.talveto.schema.documentserver.v2.TypeDataResponse;
import com.talveto.schema.documentserver.v2.TypeDataResponseElement;
import com.talveto.schema.documentserver.v2.UploadResponse;
import com.talveto.webserver.control.ConnectionManager;
import com.talveto.webserver.entity.ApplicationContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * Two ways to authenticate exist: a cookie given at construction is sent as a header, otherwise
 * username and password go into the POST body that connect writes.
 */
public class DocumentServerClient {

    /**
     * Every path constant is appended to basepath and then followed by the query string each
     * method builds; download returns the raw reply stream instead of unmarshalling it.
     */
    public static final String FILE_DOWNLOAD = "/index.php/mpath/services_documentdownload";

    /**
     * The only path here that is sent without a sysid parameter; upload posts the file as
     * multipart form data.
     */
    public static final String FILE_UPLOAD = "/index.php/mpath/common_doc_file";

    /**
     * Used only by buildConfiguration, which carries the whole document configuration in the query
     * string.
     */
    public static final String FILE_SAVEDOCUMENT = "/index.php/mpath/common_doc_savedocument";

    public static final String FILE_GETDOCCONFIGURATION = "/index.php/mpath/services_documentgetdocconfiguration";

    public static final String FILE_GETTYPECONFIGURATION = "/index.php/mpath/services_documentgettypeconfiguration";

    public static final String FILE_SAVETYPECONFIGURATION = "/index.php/mpath/services_documentsavetypeconfiguration";

    public static final String FILE_DEFAULTCONFIGURATION = "/index.php/mpath/services_documentgetdoctypeconfiguration";

    public static final String FILE_DEFAULTTYPECONFIGURATION = "/index.php/mpath/services_documentgetdefaulttypeconfiguration";

    public static final String FILE_ASSIGNMENTDOCUMENT = "/index.php/mpath/services_documentgetassignmentdocs";

    public static final String FILE_ASSIGNMENTPARTNERDATA = "/index.php/mpath/services_getassignmentpartner";

    /**
     * Used by updateDocumentFile, which sends the replacement file as a multipart body like upload
     * does.
     */
    public static final String FILE_UPDATEDOKUMENTFILE = "/index.php/mpath/services_documentreplacedocument";

    public static final String FILE_DELETEDOKUMENT = "/index.php/mpath/services_documentdelete";

    /* *****************************************************************************
     * 
     *   Attribute
     * 
     ******************************************************************************* */
    String systemid;

    /**
     * Used only when no cookie is set: connect sends it URL-encoded in the POST body, and
     * validateParameter requires it to be non-empty in that case.
     */
    String username;

    String password;

    String host;

    /**
     * Default stays in effect for the cookie constructor, which passes the field's own value back
     * to validateParameter and setPort, so cookie clients always use port 80 unless setPort is
     * called later.
     */
    int port = 80;

    /**
     * Passed to the URL constructor together with host and port, so it has to be a protocol name
     * that java.net.URL accepts, such as "http".
     */
    String protocol = "http";

    /**
     * Prefix placed before every path constant; it is not validated, and a null value would become
     * the text "null" at the start of the path.
     */
    String basepath;

    /* *****************************************************************************
     * 
     *   JAXB 
     * 
     ******************************************************************************* */
    ObjectFactory factoryV1 = new ObjectFactory();

    com.talveto.schema.documentserver.v2.ObjectFactory factoryV2 = new com.talveto.schema.documentserver.v2.ObjectFactory();

    /**
     * Used only for the v1 replies read by responseToUploadResponse and
     * responseToConfigurationResponse. If creating either context fails in the no-arg constructor,
     * the exception is only logged and the field stays null.
     */
    JAXBContext contextV1;

    /**
     * Used for every v2 unmarshal and for marshalling TypeData in saveTypeConfiguration.
     */
    JAXBContext contextV2;

    /**
     * Non-null switches connect, upload and updateDocumentFile to header authentication; connect
     * then writes no body at all. It can only be set through the cookie constructor because its
     * setter is private.
     */
    private String cookie = null;

    /**
     * Sent as the value of the bident_ok_button field in the credential body, and passed by the
     * five-argument constructor.
     */
    private static final String BIDENT_OK_BUTTON = "login";

    private static final Logger logger = ApplicationContext.getInstance().getLogger();

    /**
     * Holds the connection from the most recent connect call; every caller reads its reply from
     * this field, so a second connect before the reply is read replaces it.
     */
    HttpURLConnection connection;

    /* *****************************************************************************
     * 
     *  Konstruktur
     * 
     ******************************************************************************* */
    public DocumentServerClient() {
        // Both constructors that take parameters call this one first, so the two JAXB contexts
        // exist before any request is made.
        try {
            contextV1 = JAXBContext.newInstance("com.talveto.schema.documentserver.v1");
            contextV2 = JAXBContext.newInstance("com.talveto.schema.documentserver.v2");
        } catch (JAXBException ex) {
            Logger.getLogger(DocumentServerClient.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Validation runs before any field is assigned, so a MissingParamsException leaves the object
     * holding only its defaults.
     */
    public DocumentServerClient(String systemid, String username, String password, String bident_ok_button,
            String host, int port, String protocol, String basepath) throws MissingParamsException {
        this();
        validateParameter(systemid, null, username, password, host, port, protocol);
        this.setSystemid(systemid);
        this.setUsername(username);
        this.setPassword(password);
        this.setHost(host);
        this.setPort(port);
        this.setProtocol(protocol);
        this.setBasepath(basepath);
    }

    public DocumentServerClient(String systemid, String username, String password, String host, String basepath)
            throws MissingParamsException {
        // Fixes port 80 and http, and passes the "login" button value.
        this(systemid, username, password, BIDENT_OK_BUTTON, host, 80, "http", basepath);
    }

    /**
     * Passing a non-null cookie makes validateParameter skip the username and password checks; an
     * empty cookie string still counts as given.
     */
    public DocumentServerClient(String systemid, String cookie, String host, String basepath)
            throws MissingParamsException {
        this();
        // port and protocol here are the field defaults (80 and "http"), so those two checks
        // always pass for this constructor.
        validateParameter(systemid, cookie, null, null, host, port, protocol);
        this.setSystemid(systemid);
        this.setCookie(cookie);
        this.setHost(host);
        this.setPort(port);
        this.setProtocol(protocol);
        this.setBasepath(basepath);
    }

    private void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Checks run in a fixed order and the first failure names the missing parameter. For example,
     * a null systemid and a null host report only "systemid". The port check rejects only zero.
     */
    private void validateParameter(String systemid, String cookie, String username, String password, String host,
            int port, String protocol) throws MissingParamsException {

        if ((systemid == null) || (systemid.isEmpty())) {
            throw new MissingParamsException("systemid");
        }

        // Username and password are required only without a cookie, matching connect, which sends
        // credentials only when cookie is null.
        if (cookie == null) {
            if ((username == null) || (username.isEmpty())) {
                throw new MissingParamsException("username");
            }

            if ((password == null) || (password.isEmpty())) {
                throw new MissingParamsException("password");
            }
        }

        if ((host == null) || (host.isEmpty())) {
            throw new MissingParamsException("host");
        }

        if (port == 0) {
            throw new MissingParamsException("port");
        }

        if ((protocol == null) || (protocol.isEmpty())) {
            throw new MissingParamsException("protocol");
        }

    }

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String hostname) {
        this.host = hostname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getSystemid() {
        return systemid;
    }

    public void setSystemid(String systemid) {
        this.systemid = systemid;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /* *****************************************************************************
     * 
     * 		Connect
     * 
     ******************************************************************************* */
    void connect(String file) throws IOException, InternalErrorException, NoSuchAlgorithmException,
            KeyManagementException {
        // Stays null when a cookie is used, which later tells connect not to open the output
        // stream.
        String credentials = null;

        // The credentials travel in the POST body, so they stay out of the URL and the server logs.
        if (cookie == null) {
            credentials = "username=" + encodeParam(this.getUsername())
                    + "&password=" + encodeParam(this.getPassword())
                    + "&bident_ok_button=" + BIDENT_OK_BUTTON;
        }
        // The file argument already contains the query string, so sysid and the other parameters
        // travel in the URL while only the credentials go in the body.
        URL url = new URL(this.getProtocol(), this.getHost(), this.getPort(), file);
        logger.info("Connect to URL: " + url);
        ConnectionManager cm = new ConnectionManager();
        // ConnectionManager supplies the connection; the cast assumes it returns an
        // HttpURLConnection.
        connection = (HttpURLConnection) cm.getConnection(url);
        // User Credentials
        if (cookie != null) {
            // Request properties and the method must be set before connect() below, because
            // HttpURLConnection refuses them once connected.
            connection.setRequestProperty("Cookie", cookie);
            logger.info("Using cookie");
        }

        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        // The body is written after connect() and the response is read by the caller afterwards,
        // so connect returns with the request sent but no response consumed.
        connection.connect();
        if (credentials != null) {
            try (OutputStream out = connection.getOutputStream()) {
                // Encoded as ISO-8859-1; the values were already URL-encoded by encodeParam with
                // the same charset.
                out.write(credentials.getBytes("ISO8859_1"));
            }
        }

        if (!(connection instanceof HttpURLConnection)) {
            throw new InternalErrorException("Error: Only HTTP allowed.");
        }
    }

    /* *****************************************************************************
     * 
     * 		Download
     * 
     ******************************************************************************* */
    public InputStream download(String documentid, String force_native) throws IOException, MissingParamsException,
            UnknownDocumentserverErrornumberException, DocumentNotFoundException, LoginException,
            InternalErrorException, TimeOutException, LockedException, NoSuchAlgorithmException, KeyManagementException {
        // Überprüfung Parameter
        if ((documentid == null) || (documentid.equals(""))) {
            // Only documentid is checked; force_native is accepted but never sent.
            throw new MissingParamsException("documentid");
        }

        String path = basepath
                + FILE_DOWNLOAD
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&docid=" + encodeParam(documentid);

        connect(path);

        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            // Called only for non-200 codes because checkServerResponse has no case for 200 and
            // would treat it as an unknown error.
            checkServerResponse(connection.getResponseCode());
        }

        // The stream is handed to the caller without disConnection, so the caller owns it and must
        // close it.
        return connection.getInputStream();
    }

    /* *****************************************************************************
     * 
     * 		Upload
     * 
     ******************************************************************************* */
    public UploadResponse upload(String name, String mimeType, File file) throws IOException,
            InternalErrorException, JAXBException, ParserConfigurationException, SAXException,
            XPathExpressionException, MissingParamsException, IllegalArgumentException, NoSuchAlgorithmException,
            KeyManagementException {

        // Arguments are checked in the order name, mimeType, file, and the first missing one is
        // reported.
        if ((name == null) || (name.equals(""))) {
            throw new MissingParamsException("name");
        } else if ((mimeType == null) || (mimeType.equals(""))) {
            throw new MissingParamsException("mimeType");
        } else if (file == null) {
            throw new MissingParamsException("file");
        }

        URL url = new URL(this.getProtocol(), this.getHost(), this.getPort(), this.basepath + FILE_UPLOAD);
        logger.info("Connected to URL: " + url);
        // This request bypasses connect and the shared connection field; it adds no username or
        // password fields itself, so only a cookie authenticates it.
        HttpURLConnection urlConn = (HttpURLConnection) MultiPartFormOutputStream.createConnection(url);
        if (cookie != null) {
            urlConn.setRequestProperty("Cookie", cookie);
            logger.info("Using cookie");
        }

        String boundary = MultiPartFormOutputStream.createBoundary();
        urlConn.setRequestProperty("Accept", "*/*");
        // The boundary created above must be the same one passed to the stream below, otherwise
        // the server cannot split the parts.
        urlConn.setRequestProperty("Content-Type", MultiPartFormOutputStream.getContentType(boundary));
        urlConn.setRequestProperty("Connection", "Keep-Alive");
        urlConn.setRequestProperty("Cache-Control", "no-cache");

        MultiPartFormOutputStream multipartStream = new MultiPartFormOutputStream(urlConn.getOutputStream(), boundary);

        multipartStream.writeFile(name, mimeType, file);
        multipartStream.flush();
        // Closing the multipart stream finishes the request body before the reply is requested.
        multipartStream.close();

        InputStream is = urlConn.getInputStream();

        try {
            // The stream is closed in the finally block whether or not the v1 reply parses.
            return responseToUploadResponse(is);
        } finally {
            is.close();
        }
    }

    /* *****************************************************************************
     * 
     * 		Configuration
     * 
     ******************************************************************************* */
    public ConfigurationResponse saveDocument(Configuration configuration) throws IOException,
            InternalErrorException, JAXBException, MissingParamsException, NoSuchAlgorithmException,
            KeyManagementException {

        if (configuration == null) {
            throw new MissingParamsException("configuration");
        }

        String path = buildConfiguration(configuration);
        // No status check is made here; for an error status, getInputStream throws an IOException
        // instead of one of the exceptions from checkServerResponse.
        connect(path);
        // The reply is v1 DocumentSaveData and is converted into a v2 ConfigurationResponse before
        // the connection is released.
        ConfigurationResponse response = responseToConfigurationResponse(connection.getInputStream());
        disConnection();
        return response;
    }

    public ConfigurationResponse saveDocument(String configurationXML) throws IOException, InternalErrorException,
            JAXBException, MissingParamsException {

        if ((configurationXML == null) || (configurationXML.equals(""))) {
            throw new MissingParamsException("configurationXML");
        }
        // Any failure in parsing or saving, including an IOException or a root element that is not
        // a Configuration, reaches the caller as an InternalErrorException wrapping the cause.
        try {
            Unmarshaller u = contextV2.createUnmarshaller();
            StringReader rs = new StringReader(configurationXML);

            Configuration configuration = ((ConfigurationElement) u.unmarshal(rs)).getValue();
            return saveDocument(configuration);
        } catch (Exception ex) {
            throw new InternalErrorException(ex);
        }
    }

    public Configuration getDocumentConfiguration(String documentid, String language) throws IOException,
            InternalErrorException, JAXBException, MissingParamsException, NoSuchAlgorithmException,
            KeyManagementException {

        if ((documentid == null) || (documentid.equals(""))) {
            throw new MissingParamsException("documentid");
        }

        // language is not checked; a null language is sent as the text "null" by encodeParam.
        String path = basepath
                + FILE_GETDOCCONFIGURATION
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&docid=" + encodeParam(documentid)
                + "&language=" + encodeParam(language);
        connect(path);
        Unmarshaller u = contextV2.createUnmarshaller();

        ConfigurationElement element = (ConfigurationElement) u.unmarshal(connection.getInputStream());
        disConnection();
        return element.getValue();
    }

    public TypeData getTypeConfiguration(String doctype) throws IOException, InternalErrorException, JAXBException,
            NoSuchAlgorithmException, KeyManagementException {

        // doctype is not checked, so a null value is sent as "null".
        String path = basepath
                + FILE_GETTYPECONFIGURATION
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&doctype=" + encodeParam(doctype);

        connect(path);
        Unmarshaller u = contextV2.createUnmarshaller();

        TypeDataElement element = (TypeDataElement) u.unmarshal(connection.getInputStream());
        disConnection();
        return element.getValue();
    }

    public TypeDataResponse saveTypeConfiguration(TypeData typeconfiguration) throws IOException,
            InternalErrorException, JAXBException, MissingParamsException, UnknownDocumentserverErrornumberException,
            DocumentNotFoundException, LoginException, TimeOutException, LockedException, NoSuchAlgorithmException,
            KeyManagementException {

        // Serialises the object to XML and delegates to the String overload, which sends the XML
        // text as a single query parameter.
        Marshaller marshaller = contextV2.createMarshaller();
        StringWriter sw = new StringWriter();

        TypeDataElement elt = factoryV2.createTypeDataElement(typeconfiguration);
        marshaller.marshal(elt, sw);
        // Logs the full XML before it is sent.
        logger.info(sw.toString());

        return saveTypeConfiguration(sw.toString());
    }

    public TypeDataResponse saveTypeConfiguration(String typeconfigurationXML) throws IOException,
            InternalErrorException, JAXBException, MissingParamsException, UnknownDocumentserverErrornumberException,
            DocumentNotFoundException, LoginException, TimeOutException, LockedException, NoSuchAlgorithmException,
            KeyManagementException {

        String path = basepath
                + FILE_SAVETYPECONFIGURATION
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&xml=" + URLEncoder.encode(typeconfigurationXML, "ISO8859_1");

        connect(path);

        Unmarshaller u = contextV2.createUnmarshaller();

        TypeDataResponseElement element = (TypeDataResponseElement) u.unmarshal(connection.getInputStream());
        disConnection();

        return element.getValue();
    }

    public Configuration getDefaultConfiguration(String doctype, String language, String date4calc)
            throws MissingParamsException, IOException, InternalErrorException, JAXBException, NoSuchAlgorithmException,
            KeyManagementException {

        if ((doctype == null) || (doctype.equals(""))) {
            throw new MissingParamsException("doctype");
        }

        // Only doctype is required; language and date4calc are optional and become "null" in the
        // query when absent.
        String path = basepath
                + FILE_DEFAULTCONFIGURATION
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&doctype=" + encodeParam(doctype)
                + "&language=" + encodeParam(language)
                + "&date4calc=" + encodeParam(date4calc);

        connect(path);
        Unmarshaller u = contextV2.createUnmarshaller();

        ConfigurationElement element = (ConfigurationElement) u.unmarshal(connection.getInputStream());
        disConnection();
        return element.getValue();
    }

    public TypeData getDefaultTypeConfiguration(String defaultdoctype) throws IOException, InternalErrorException,
            JAXBException, MissingParamsException, NoSuchAlgorithmException, KeyManagementException {

        if ((defaultdoctype == null) || (defaultdoctype.equals(""))) {
            throw new MissingParamsException("defaultdoctype");
        }

        String path = basepath
                + FILE_DEFAULTTYPECONFIGURATION
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&doctype=" + encodeParam(defaultdoctype);

        connect(path);

        Unmarshaller u = contextV2.createUnmarshaller();

        TypeDataElement element = (TypeDataElement) u.unmarshal(connection.getInputStream());
        disConnection();
        return element.getValue();
    }

    public DocumentData getAssignmentDocument(String assignmenttype, String assignmentno, String doctype)
            throws IOException, InternalErrorException, JAXBException, MissingParamsException, NoSuchAlgorithmException,
            KeyManagementException {

        if ((assignmenttype == null) || (assignmenttype.isEmpty())) {
            throw new MissingParamsException("assignmenttype");
        } else if ((assignmentno == null) || (assignmentno.isEmpty())) {
            throw new MissingParamsException("assignmentno");
        }

        // doctype is optional here and is sent as "null" when absent.
        String path = basepath
                + FILE_ASSIGNMENTDOCUMENT
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&assignmenttype=" + encodeParam(assignmenttype)
                + "&assignmentno=" + encodeParam(assignmentno)
                + "&doctype=" + encodeParam(doctype);

        connect(path);

        Unmarshaller u = contextV2.createUnmarshaller();

        DocumentDataElement element = (DocumentDataElement) u.unmarshal(connection.getInputStream());
        disConnection();

        return element.getValue();
    }

    public AssignmentPartnerData getAssignmentPartner(String assignmenttype, String uniqueno) throws IOException,
            InternalErrorException, JAXBException, MissingParamsException, UnknownDocumentserverErrornumberException,
            DocumentNotFoundException, LoginException, TimeOutException, LockedException, NoSuchAlgorithmException,
            KeyManagementException {

        if ((assignmenttype == null) || (assignmenttype.isEmpty())) {
            throw new MissingParamsException("assignmenttype");
        } else if ((uniqueno == null) || (uniqueno.isEmpty())) {
            throw new MissingParamsException("uniqueno");
        }

        String path = basepath
                + FILE_ASSIGNMENTPARTNERDATA
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&assignmenttype=" + encodeParam(assignmenttype)
                + "&uniqueno=" + encodeParam(uniqueno);

        connect(path);

        // Together with download, the only call through connect that maps a non-200 status to a
        // typed exception before parsing the reply.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            checkServerResponse(connection.getResponseCode());
        }

        Unmarshaller u = contextV2.createUnmarshaller();
        AssignmentPartnerDataElement element = (AssignmentPartnerDataElement) u.unmarshal(connection.getInputStream());
        disConnection();

        return element.getValue();
    }

    public FileUpdateResponse updateDocumentFile(String docid, File file) throws IOException, InternalErrorException,
            JAXBException, MissingParamsException, UnknownDocumentserverErrornumberException, DocumentNotFoundException,
            LoginException, NoSuchAlgorithmException, KeyManagementException {

        // Only docid is checked; the file is passed to writeFile as given.
        if ((docid == null) || (docid.isEmpty())) {
            throw new MissingParamsException("docid");
        }

        URL url = new URL(this.getProtocol(), this.getHost(), this.getPort(), this.basepath
                + FILE_UPDATEDOKUMENTFILE
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&docid=" + encodeParam(docid));

        logger.info("Connect to URL: " + url);
        // Like upload, this opens its own multipart connection and leaves the shared connection
        // field untouched.
        HttpURLConnection urlConn = (HttpURLConnection) MultiPartFormOutputStream.createConnection(url);

        // User Credentials
        if (cookie != null) {
            urlConn.setRequestProperty("Cookie", cookie);
            logger.info("Using cookie");
        }

        String boundary = MultiPartFormOutputStream.createBoundary();
        urlConn.setRequestProperty("Accept", "*/*");
        urlConn.setRequestProperty("Content-Type", MultiPartFormOutputStream.getContentType(boundary));
        urlConn.setRequestProperty("Connection", "Keep-Alive");
        urlConn.setRequestProperty("Cache-Control", "no-cache");

        MultiPartFormOutputStream multipartStream = new MultiPartFormOutputStream(urlConn.getOutputStream(), boundary);

        // The part is always named "file" with an empty mime type, unlike upload, which takes both
        // from the caller.
        multipartStream.writeFile("file", "", file);
        multipartStream.flush();
        multipartStream.close();

        Unmarshaller u = contextV2.createUnmarshaller();

        InputStream is = urlConn.getInputStream();

        try {
            // The stream is closed in the finally block even if the v2 reply does not parse.
            FileUpdateResponseElement element = (FileUpdateResponseElement) u.unmarshal(is);
            return element.getValue();
        } finally {
            is.close();
        }
    }

    public DeleteResponse deleteDocumentFile(String docid) throws IOException, InternalErrorException, JAXBException,
            MissingParamsException, UnknownDocumentserverErrornumberException, DocumentNotFoundException,
            LoginException, NoSuchAlgorithmException, KeyManagementException {

        if ((docid == null) || (docid.isEmpty())) {
            throw new MissingParamsException("docid");
        }

        String path = basepath
                + FILE_DELETEDOKUMENT
                + "?sysid=" + encodeParam(this.getSystemid())
                + "&docid=" + encodeParam(docid);

        connect(path);

        Unmarshaller u = contextV2.createUnmarshaller();

        // The reply is read without a status check, so an error status surfaces as an IOException
        // from getInputStream.
        DeleteResponseElement element = (DeleteResponseElement) u.unmarshal(connection.getInputStream());
        disConnection();

        return element.getValue();
    }

    String buildConfiguration(Configuration configuration) throws InternalErrorException {

        try {

            // The six base parameters are always present; any null getter value is sent as the
            // text "null".
            String path = this.basepath
                    + FILE_SAVEDOCUMENT
                    + "?sysid=" + encodeParam(this.getSystemid())
                    + "&doc=" + encodeParam(configuration.getUploadId())
                    + "&docname=" + encodeParam(configuration.getName())
                    + "&doctypekey=" + encodeParam(configuration.getType())
                    + "&languagekey=" + encodeParam(configuration.getLanguage())
                    + "&docdate=" + encodeParam(configuration.getDocumentDate())
                    + "&docdesc=" + encodeParam(configuration.getDescription());

            // dockey and docerasedate are appended only when set, so their absence leaves them out
            // of the query rather than sending "null".
            if (configuration.getDocumentId() != null) {
                path += "&dockey=" + encodeParam(configuration.getDocumentId());
            }

            if (configuration.getEraseDate() != null) {
                path += "&docerasedate=" + encodeParam(configuration.getEraseDate());
            }

            int i = 0;
            String assignment = "";
            List<Assignment> assignmentList = configuration.getAssignment();
            // Entries are numbered from 0 in list order. Two assignments produce
            // aDocumentAssignment[0][ASSIGNMENTTYPE]=..&aDocumentAssignment[0][ASSIGNMENTNO]=..
            // followed by the same pair with index 1; the bracketed names themselves are not
            // encoded.
            for (Assignment object : assignmentList) {
                assignment += ("&aDocumentAssignment[" + i
                        + "][ASSIGNMENTTYPE]=" + encodeParam(object.getAssigmentType())
                        + "&aDocumentAssignment[" + i
                        + "][ASSIGNMENTNO]="
                        + encodeParam(object.getAssignmentNo()));
                i++;
            }
            path += assignment;

            // The counter is reset so partner entries are numbered from 0 independently of the
            // assignments.
            i = 0;
            String partnerRechte = "";
            List<Partner> partnerListe = configuration.getPartner();
            for (Partner object : partnerListe) {

                // Each partner contributes six indexed fields; with three partners the indices run
                // 0 to 2.
                partnerRechte += ("&aDocumentPartner[" + i
                        + "][PARTNERTYPE]=" + encodeParam(object.getPartnerType())
                        + "&aDocumentPartner[" + i
                        + "][PARTNERNO]=" + encodeParam(object.getPartnerNo())
                        + "&aDocumentPartner[" + i
                        + "][SHOWUNTIL]=" + encodeParam(object.getAccessUntil())
                        + "&aDocumentPartner[" + i
                        + "][DOWNLOAD]=" + encodeParam(object.getDownload())
                        + "&aDocumentPartner[" + i
                        + "][EDIT]=" + encodeParam(object.getEdit())
                        + "&aDocumentPartner[" + i
                        + "][DELETE]=" + encodeParam(object.getDelete()));
                i++;
            }
            path += partnerRechte;
            // The full path, including every configuration value, is written to the log.
            logger.info(path);

            return path;
        } catch (Exception ex) {

            // Any failure while building the path, such as a null list from the configuration, is
            // wrapped in an InternalErrorException.
            throw new InternalErrorException(ex);
        }

    }

    /**
     * Reads the v1 Upload element and builds one v2 FileUpload for each file it lists, in the same
     * order; an empty list gives a response with no files.
     */
    UploadResponse responseToUploadResponse(InputStream serverResponse) throws JAXBException, InternalErrorException {

        Unmarshaller u = contextV1.createUnmarshaller();

        // Build Response
        UploadElement element = (UploadElement) u.unmarshal(serverResponse);
        Upload response = element.getValue();

        UploadResponse uploadresponse = factoryV2.createUploadResponse();

        List<com.talveto.schema.documentserver.v1.File> fileList = response.getFile();

        for (com.talveto.schema.documentserver.v1.File upload : fileList) {
            FileUpload responseFile = factoryV2.createFileUpload();
            responseFile.setErrorCode(upload.getErrorCode());

            // The message is copied only when present, so a file without an error keeps the v2
            // object's default message.
            if (upload.getErrorMessage() != null) {
                responseFile.setErrorMessage(upload.getErrorMessage());
            }

            responseFile.setFileName(upload.getFileName());
            responseFile.setFileSize(upload.getFileSize());
            responseFile.setMimeType(upload.getType());
            // The upload id returned to the caller is the file name reported by the server.
            responseFile.setUploadId(upload.getFileName());
            uploadresponse.getFile().add(responseFile);
        }

        return uploadresponse;
    }

    /**
     * Converts the v1 save reply into a v2 ConfigurationResponse: one document entry, then one
     * entry for each v1 assignment and each v1 partner, kept in server order.
     */
    ConfigurationResponse responseToConfigurationResponse(InputStream serverResponse) throws JAXBException,
            InternalErrorException {

        Unmarshaller u = contextV1.createUnmarshaller();

        // Build Response
        DocumentSaveDataElement element = (DocumentSaveDataElement) u.unmarshal(serverResponse);
        DocumentSaveData response = element.getValue();

        ConfigurationResponse configurationresponse = factoryV2.createConfigurationResponse();

        // Build Document
        DocumentConf conf_document = factoryV2.createDocumentConf();
        configurationresponse.setDocument(conf_document);

        Document document = response.getDocument();
        // Document fields are copied without a null check on the document itself, so the v1 reply
        // must contain a document element.
        conf_document.setDocumentId(document.getDocumentid());
        conf_document.setErrorCode(document.getErrorCode());
        conf_document.setErrorMessage(document.getErrorMessage());

        configurationresponse.setDocument(conf_document);

        // build assignment
        List<com.talveto.schema.documentserver.v1.Assignment> assignmentList = response.getAssignment();

        for (com.talveto.schema.documentserver.v1.Assignment docAssignment : assignmentList) {
            AssignmentConf conf_assignment = factoryV2.createAssignmentConf();
            conf_assignment.setAssignmentNo(docAssignment.getAssignmentNo());
            conf_assignment.setAssignmentType(docAssignment.getAssignmentType());
            conf_assignment.setErrorCode(docAssignment.getErrorCode());

            // As with uploads, error messages are copied only when the server sent one.
            if (docAssignment.getErrorMessage() != null) {
                conf_assignment.setErrorMessage(docAssignment.getErrorMessage());
            }
            configurationresponse.getAssignment().add(conf_assignment);
        }

        // build Partner
        List<com.talveto.schema.documentserver.v1.Partner> partnerList = response.getPartner();

        for (com.talveto.schema.documentserver.v1.Partner docPartner : partnerList) {

            PartnerConf confPartner = factoryV2.createPartnerConf();
            confPartner.setPartnerNo(docPartner.getPartnerNo());
            confPartner.setPartnerType(docPartner.getPartnerType());
            confPartner.setErrorCode(docPartner.getErrorCode());

            if (docPartner.getErrorMessage() != null) {
                confPartner.setErrorMessage(docPartner.getErrorMessage());
            }
            configurationresponse.getPartner().add(confPartner);
        }

        return configurationresponse;
    }

    /**
     * Maps an HTTP status to an exception: 401 and 403 both raise LoginException, 404 and 410 both
     * raise DocumentNotFoundException, and 423 raises LockedException. Only 0 returns normally;
     * any unlisted code, 200 included, falls to the default and throws
     * UnknownDocumentserverErrornumberException, so callers invoke it only for non-200 codes.
     */
    void checkServerResponse(Integer serverStatuscode) throws MissingParamsException,
            UnknownDocumentserverErrornumberException, DocumentNotFoundException, LoginException,
            InternalErrorException, TimeOutException, LockedException {
        // Switching on the Integer unboxes it, so a null argument would throw a
        // NullPointerException.
        switch (serverStatuscode) {
            case 0:
                break;
            case 400:
                throw new MissingParamsException();
            case 401:
                throw new LoginException();
            case 403:
                throw new LoginException();
            case 404:
                throw new DocumentNotFoundException();
            case 406:
                throw new InternalErrorException();
            case 408:
                throw new TimeOutException();
            case 410:
                throw new DocumentNotFoundException();
            case 413:
                throw new InternalErrorException();
            case 414:
                throw new InternalErrorException();
            case 423:
                throw new LockedException();
            case 500:
                throw new InternalErrorException();
            case 504:
                throw new InternalErrorException();
            case 507:
                throw new InternalErrorException();
            default:
                throw new UnknownDocumentserverErrornumberException();

        }
    }

    /**
     * Precondition: connect must have run, because this releases the connection stored in the
     * shared field by the last connect call.
     */
    void disConnection() throws IOException {
        connection.disconnect();
    }

    /**
     * String.valueOf turns null into the text "null" and numbers into their digits before
     * encoding. For example, "a b&c" becomes "a+b%26c" and null becomes "null".
     */
    private static String encodeParam(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "ISO8859_1");
    }

}
