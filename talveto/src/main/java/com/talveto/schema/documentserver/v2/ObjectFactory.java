package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.talveto.schema.documentserver.v2 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB finds this class as the package's XmlRegistry and calls the create methods
     * reflectively, so it needs a public no-argument constructor.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new AssignmentConf object.
     * 
     * @return
     * the new instance of {@link AssignmentConf}
     */
    public AssignmentConf createAssignmentConf() {
        // Plain factory methods like this one return empty instances: primitive fields start at 0
        // and references at null.
        return new AssignmentConf();
    }

    /**
     * Create a new DocumentConf object.
     * 
     * @return
     * the new instance of {@link DocumentConf}
     */
    public DocumentConf createDocumentConf() {
        return new DocumentConf();
    }

    /**
     * Create a new UploadResponse object.
     * 
     * @return
     * the new instance of {@link UploadResponse}
     */
    public UploadResponse createUploadResponse() {
        return new UploadResponse();
    }

    /**
     * Create a new Document object.
     * 
     * @return
     * the new instance of {@link Document }
     */
    public Document createDocument() {
        return new Document();
    }

    /**
     * Create a new DocumentSave object.
     * 
     * @return
     * the new instance of {@link DocumentSave }
     */
    public DocumentSave createDocumentSave() {
        return new DocumentSave();
    }

    /**
     * Create an instance of {@link TypeDataResponse}
     * 
     */
    public TypeDataResponse createTypeDataResponse() {
        return new TypeDataResponse();
    }

    /**
     * Create an instance of {@link FileUpdateResponse}
     * 
     */
    public FileUpdateResponse createFileUpdateResponse() {
        return new FileUpdateResponse();
    }

    /**
     * Create an instance of {@link Partner}
     * 
     */
    public Partner createPartner() {
        return new Partner();
    }

    /**
     * Create an instance of {@link FileUpload}
     * 
     */
    public FileUpload createFileUpload() {
        return new FileUpload();
    }

    /**
     * Create an instance of {@link Description}
     * 
     */
    public Description createDescription() {
        return new Description();
    }

    /**
     * Create an instance of {@link PartnerConf}
     * 
     */
    public PartnerConf createPartnerConf() {
        return new PartnerConf();
    }

    /**
     * Create an instance of {@link AssignmentPartnerData}
     * 
     */
    public AssignmentPartnerData createAssignmentPartnerData() {
        return new AssignmentPartnerData();
    }

    /**
     * Create an instance of {@link ConfigurationResponse}
     * 
     */
    public ConfigurationResponse createConfigurationResponse() {
        return new ConfigurationResponse();
    }

    /**
     * Create an instance of {@link DeleteResponse }
     * 
     */
    public DeleteResponse createDeleteResponse() {
        return new DeleteResponse();
    }

    /**
     * Create an instance of {@link Configuration}
     * 
     */
    public Configuration createConfiguration() {
        return new Configuration();
    }

    /**
     * Create an instance of {@link TypeData}
     * 
     */
    public TypeData createTypeData() {
        return new TypeData();
    }

    /**
     * Create an instance of {@link Assignment}
     * 
     */
    public Assignment createAssignment() {
        return new Assignment();
    }

    /**
     * Create an instance of {@link DocumentData}
     * 
     */
    public DocumentData createDocumentData() {
        return new DocumentData();
    }

    /**
     * Create an instance of {@link DownloadResponse}
     * 
     */
    public DownloadResponse createDownloadResponse() {
        return new DownloadResponse();
    }

    /**
     * Create an instance of {@link UploadResponseElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "UPLOADRESPONSE")
    public UploadResponseElement createUploadResponseElement(UploadResponse value) {
        // The XmlElementDecl methods below tell JAXB which global element names map to which
        // types; each name must match the NAME constant of the element class it returns.
        return new UploadResponseElement(value);
    }

    /**
     * Create an instance of {@link DocumentDataElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DOCUMENTDATA")
    public DocumentDataElement createDocumentDataElement(DocumentData value) {
        // A null value gives an element wrapper with no content; the content object is not copied.
        return new DocumentDataElement(value);
    }

    /**
     * Create an instance of {@link DeleteResponseElement }
     * 
     */
    @XmlElementDecl(namespace = "", name = "DELETERESPONSE")
    public DeleteResponseElement createDeleteResponseElement(DeleteResponse value) {
        // Global element DELETERESPONSE in the empty namespace.
        return new DeleteResponseElement(value);
    }

    /**
     * Create an instance of {@link AssignmentPartnerDataElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ASSIGNMENTPARTNERDATA")
    public AssignmentPartnerDataElement createAssignmentPartnerDataElement(AssignmentPartnerData value) {
        // Global element ASSIGNMENTPARTNERDATA in the empty namespace.
        return new AssignmentPartnerDataElement(value);
    }

    /**
     * Create an instance of {@link ConfigurationElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CONFIGURATION")
    public ConfigurationElement createConfigurationElement(Configuration value) {
        // Global element CONFIGURATION in the empty namespace.
        return new ConfigurationElement(value);
    }

    /**
     * Create an instance of {@link DownloadResponseElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DOWNLOADRESPONSE")
    public DownloadResponseElement createDownloadResponseElement(DownloadResponse value) {
        // Global element DOWNLOADRESPONSE in the empty namespace.
        return new DownloadResponseElement(value);
    }

    /**
     * Create an instance of {@link ConfigurationResponseElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CONFIGURATIONRESPONSE")
    public ConfigurationResponseElement createConfigurationResponseElement(ConfigurationResponse value) {
        // Global element CONFIGURATIONRESPONSE in the empty namespace.
        return new ConfigurationResponseElement(value);
    }

    /**
     * Create an instance of {@link TypeDataResponseElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TYPEDATARESPONSE")
    public TypeDataResponseElement createTypeDataResponseElement(TypeDataResponse value) {
        // Global element TYPEDATARESPONSE in the empty namespace.
        return new TypeDataResponseElement(value);
    }

    /**
     * Create an instance of {@link TypeDataElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TYPEDATA")
    public TypeDataElement createTypeDataElement(TypeData value) {
        // Global element TYPEDATA in the empty namespace.
        return new TypeDataElement(value);
    }

    /**
     * Create an instance of {@link FileUpdateResponseElement}
     * 
     */
    @XmlElementDecl(namespace = "", name = "FILEUPDATERESPONSE")
    public FileUpdateResponseElement createFileUpdateResponseElement(FileUpdateResponse value) {
        // Global element FILEUPDATERESPONSE in the empty namespace.
        return new FileUpdateResponseElement(value);
    }

}
