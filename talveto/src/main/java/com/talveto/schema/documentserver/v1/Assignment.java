package com.talveto.schema.documentserver.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the ASSIGNMENT element, reading and writing fields directly rather than through the
 * accessors. The propOrder list fixes the order in which child elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ASSIGNMENT", propOrder = {
    "assignmentType",
    "assignmentNo",
    "errorCode",
    "errorMessage"
})
public class Assignment {

    // Marked required in the schema, but the setter does not check for null.
    @XmlElement(name = "ASSIGNMENTTYPE", required = true)
    protected String assignmentType;
    @XmlElement(name = "ASSIGNMENTNO", required = true)
    protected String assignmentNo;
    // A primitive int, so a missing ERRORCODE reads as 0 and is always written, with no way to
    // tell it apart from an explicit 0.
    @XmlElement(name = "ERRORCODE")
    protected int errorCode;
    // Optional, so it stays null when the element is absent.
    @XmlElement(name = "ERRORMESSAGE")
    protected String errorMessage;

    /**
     * Gets the value of the assignmentType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssignmentType() {
        return assignmentType;
    }

    /**
     * Sets the value of the assignmentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssignmentType(String value) {
        this.assignmentType = value;
    }

    /**
     * Gets the value of the assignmentNo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssignmentNo() {
        return assignmentNo;
    }

    /**
     * Sets the value of the assignmentNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssignmentNo(String value) {
        this.assignmentNo = value;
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
