/*
 * Carries what the document server answered for one uploaded file. Its values are set only through
 * the constructor and read back through getters. With field access, JAXB binds each field under
 * the element name in its annotation.
 */
package com.talveto.scanner.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * What the document server answered for an uploaded file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UpdateJsonResponse {

    @XmlElement(name = "fileSize")
    private int fileSize;

    /**
     * Boxed, so it can be null when the answer reports no error code; the primitive fileSize
     * beside it can never be null.
     */
    @XmlElement(name = "errorCode")
    private Integer errorCode;

    @XmlElement(name = "errorMessage")
    private String errorMessage;

    @XmlElement(name = "fileName")
    private String fileName;

    @XmlElement(name = "uploadId")
    private String uploadId;

    @XmlElement(name = "mimeType")
    private String mimeType;

    /**
     * Takes the values in the order the fields are declared; only errorCode may be passed as null
     * among the numbers.
     */
    public UpdateJsonResponse(int fileSize, Integer errorCode, String errorMessage, String fileName,
            String uploadId, String mimeType) {
        this.fileSize = fileSize;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.fileName = fileName;
        this.uploadId = uploadId;
        this.mimeType = mimeType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getMimeType() {
        return mimeType;
    }
}
