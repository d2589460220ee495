package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps DOCUMENT in v2, including the permission fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DOCUMENT", propOrder = {
    "documentId",
    "documentName",
    "documentType",
    "editAllowed",
    "deleteAllowed",
    "downloadAllowed"
})
public class Document {

    // A primitive int, so an absent DOCUMENTID reads as 0.
    @XmlElement(name = "DOCUMENTID")
    protected int documentId;
    @XmlElement(name = "DOCUMENTNAME", required = true)
    protected String documentName;
    @XmlElement(name = "DOCUMENTTYPE", required = true)
    protected String documentType;
    // The permission flags are held as strings, and no set of allowed values is enforced here.
    @XmlElement(name = "EDITALLOWED", required = true)
    protected String editAllowed;
    @XmlElement(name = "DELETEALLOWED", required = true)
    protected String deleteAllowed;
    @XmlElement(name = "DOWNLOADALLOWED", required = true)
    protected String downloadAllowed;

    /**
     * Gets the value of the documentId property.
     * 
     */
    public int getDocumentId() {
        return documentId;
    }

    /**
     * Sets the value of the documentId property.
     * 
     */
    public void setDocumentId(int value) {
        this.documentId = value;
    }

    /**
     * Gets the value of the documentName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocumentName() {
        return documentName;
    }

    /**
     * Sets the value of the documentName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentName(String value) {
        this.documentName = value;
    }

    /**
     * Gets the value of the documentType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocumentType() {
        return documentType;
    }

    /**
     * Sets the value of the documentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentType(String value) {
        this.documentType = value;
    }

    /**
     * Gets the value of the editAllowed property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEditAllowed() {
        return editAllowed;
    }

    /**
     * Sets the value of the editAllowed property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEditAllowed(String value) {
        this.editAllowed = value;
    }

    /**
     * Gets the value of the deleteAllowed property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeleteAllowed() {
        return deleteAllowed;
    }

    /**
     * Sets the value of the deleteAllowed property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeleteAllowed(String value) {
        this.deleteAllowed = value;
    }

    /**
     * Gets the value of the downloadAllowed property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDownloadAllowed() {
        return downloadAllowed;
    }

    /**
     * Sets the value of the downloadAllowed property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDownloadAllowed(String value) {
        this.downloadAllowed = value;
    }

}
