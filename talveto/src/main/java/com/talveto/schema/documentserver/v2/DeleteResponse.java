package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps DELETERESPONSE, which carries only error information.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DELETERESPONSE", propOrder = {
    "errorCode",
    "errorMessage"
})
public class DeleteResponse {

    // Integer rather than int, so an absent ERRORCODE stays null instead of reading as 0.
    @XmlElement(name = "ERRORCODE")
    protected Integer errorCode;
    @XmlElement(name = "ERRORMESSAGE")
    protected String errorMessage;

    /**
     * Gets the value of the errorCode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getErrorCode() {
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
