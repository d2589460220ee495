package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DOCUMENTSAVE complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DOCUMENTSAVE">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DOCUMENTASSIGNMENTID" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="DOCUMENTID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ERRORCODE" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
@XmlType(name = "DOCUMENTSAVE", propOrder = {
    "documentAssignmentId",
    "documentid",
    "errorCode",
    "errorMessage"
})
public class DocumentSave {

    // Integer rather than int because the element is optional: null means DOCUMENTASSIGNMENTID was
    // absent, and a null value is omitted on output.
    @XmlElement(name = "DOCUMENTASSIGNMENTID")
    protected Integer documentAssignmentId;
    // The propOrder entry "documentid" must match this field name exactly, including its lower
    // case, or the JAXB context fails to build.
    @XmlElement(name = "DOCUMENTID")
    protected int documentid;
    // Primitive int, so an absent ERRORCODE reads as 0.
    @XmlElement(name = "ERRORCODE")
    protected int errorCode;
    // Optional; null when absent.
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
