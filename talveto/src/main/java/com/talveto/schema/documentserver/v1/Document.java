package com.talveto.schema.documentserver.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the DOCUMENT element. Field access is used and propOrder fixes the element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DOCUMENT", propOrder = {
    "documentAssignmentId",
    "documentid",
    "errorCode",
    "errorMessage"
})
public class Document {

    // Integer rather than int, so an absent DOCUMENTASSIGNMENTID stays null instead of becoming 0.
    @XmlElement(name = "DOCUMENTASSIGNMENTID")
    protected Integer documentAssignmentId;
    // A primitive int, so an absent DOCUMENTID reads as 0 and is always written.
    @XmlElement(name = "DOCUMENTID")
    protected int documentid;
    // A missing ERRORCODE reads as 0, which cannot be told apart from an explicit 0.
    @XmlElement(name = "ERRORCODE")
    protected int errorCode;
    @XmlElement(name = "ERRORMESSAGE")
    protected String errorMessage;

    /**
     * Gets the value of the documentAssignmentId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDocumentAssignmentId() {
        return documentAssignmentId;
    }

    /**
     * Sets the value of the documentAssignmentId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDocumentAssignmentId(Integer value) {
        this.documentAssignmentId = value;
    }

    /**
     * Gets the value of the documentid property.
     * 
     */
    public int getDocumentid() {
        return documentid;
    }

    /**
     * Sets the value of the documentid property.
     * 
     */
    public void setDocumentid(int value) {
        this.documentid = value;
    }

    /**
     * Gets the value of the errorCode property.
     * 
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     * 
     */
    public void setErrorCode(int value) {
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
        this.errorMessage = value;
    }

}
