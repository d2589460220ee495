package com.talveto.schema.documentserver.v1;

import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry the JAXB context uses to find the types and the root element declarations in this
 * package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.talveto.schema.documentserver.v1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DocumentSaveData }
     * 
     */
    public DocumentSaveData createDocumentSaveData() {
        return new DocumentSaveData();
    }

    /**
     * Create an instance of {@link Upload }
     * 
     */
    public Upload createUpload() {
        return new Upload();
    }

    /**
     * Create an instance of {@link File }
     * 
     */
    public File createFile() {
        return new File();
    }

    /**
     * Create an instance of {@link Assignment }
     * 
     */
    public Assignment createAssignment() {
        return new Assignment();
    }

    /**
     * Create an instance of {@link Document }
     * 
     */
    public Document createDocument() {
        return new Document();
    }

    /**
     * Create an instance of {@link Partner }
     * 
     */
    public Partner createPartner() {
        return new Partner();
    }

    /**
     * Create an instance of {@link DocumentSaveDataElement }
     * 
     */
    @XmlElementDecl(namespace = "", name = "DOCUMENTSAVEDATA")
    public DocumentSaveDataElement createDocumentSaveDataElement(DocumentSaveData value) {
        return new DocumentSaveDataElement(value);
    }

    /**
     * Create an instance of {@link UploadElement }
     * 
     */
    @XmlElementDecl(namespace = "", name = "UPLOAD")
    public UploadElement createUploadElement(Upload value) {
        return new UploadElement(value);
    }

}
