/*
 * Describes where one acquired scan was stored. Its values are set only through the constructor
 * and read through getters. Field access makes JAXB bind the private fields themselves under the
 * annotated element names, so renaming a field does not change the output.
 */
package com.talveto.scanner.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The file an acquired scan was stored in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AcquireJsonResponse {

    @XmlElement(name = "fileName")
    private String fileName;

    @XmlElement(name = "storedInFile")
    private String storedInFile;

    @XmlElement(name = "mimeType")
    private String mimeType;

    /**
     * A long, so it can hold sizes past the int range, unlike the int fileSize of
     * UpdateJsonResponse.
     */
    @XmlElement(name = "fileSize")
    private long fileSize;

    public AcquireJsonResponse(String fileName, String storedInFile, String mimeType, long fileSize) {
        this.fileName = fileName;
        this.storedInFile = storedInFile;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getStoredInFile() {
        return storedInFile;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getFileSize() {
        return fileSize;
    }
}
