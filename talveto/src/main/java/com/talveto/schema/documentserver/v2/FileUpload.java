package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FILE complex type: one uploaded file of an UPLOADRESPONSE.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FILE">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="UPLOADID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="FILENAME" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MIMETYPE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="FILESIZE" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="ERRORCODE" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="ERRORMESSAGE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FILE", propOrder = {
    "uploadId",
    "fileName",
    "mimeType",
    "fileSize",
    "errorCode",
    "errorMessage"
})
public class FileUpload {

    // UPLOAD carries no separate id: DocumentServerClient fills it with the file name it reports.
    @XmlElement(name = "UPLOADID")
    protected String uploadId;
    // FILENAME has minOccurs 0; when fileName is null, marshalling leaves the element out rather
    // than writing an empty one.
    @XmlElement(name = "FILENAME")
    protected String fileName;
    // The MIME type is passed through as text; nothing here checks its form.
    @XmlElement(name = "MIMETYPE")
    protected String mimeType;
    // Integer because the element is optional; null means absent.
    @XmlElement(name = "FILESIZE")
    protected Integer fileSize;
    // Integer because the element is optional; null means absent.
    @XmlElement(name = "ERRORCODE")
    protected Integer errorCode;
    // Optional; null when absent.
    @XmlElement(name = "ERRORMESSAGE")
    protected String errorMessage;

    /**
     * Gets the value of the uploadId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUploadId() {
        // Returns whatever was unmarshalled or set; null means UPLOADID was absent or never set.
        return uploadId;
    }

    /**
     * Sets the value of the uploadId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUploadId(String value) {
        // No check is made; any string, including an empty one, is written as given.
        this.uploadId = value;
    }

    /**
     * Gets the value of the fileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * Gets the value of the mimeType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Sets the value of the mimeType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMimeType(String value) {
        this.mimeType = value;
    }

    /**
     * Gets the value of the fileSize property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getFileSize() {
        // May return null when FILESIZE was absent; unboxing that into an int throws
        // NullPointerException.
        return fileSize;
    }

    /**
     * Sets the value of the fileSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setFileSize(Integer value) {
        // Passing null removes FILESIZE from the marshalled output; zero is written as 0.
        this.fileSize = value;
    }

    /**
     * Gets the value of the errorCode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getErrorCode() {
        // Null and zero differ: null means ERRORCODE was absent, while 0 is a value the server
        // sent.
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setErrorCode(Integer value) {
        // Setting null drops ERRORCODE from the output, leaving a FILE with no error code at all.
        this.errorCode = value;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorMessage(String value) {
        // ERRORMESSAGE is independent of ERRORCODE; either may be present without the other.
        this.errorMessage = value;
    }

}
