package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PARTNER complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PARTNER">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PARTNERTYPE" type="{}PARTNERTYPE"/>
 *         &lt;element name="PARTNERNO" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ACCESSUNTIL" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DOWNLOAD" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EDIT" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DELETE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PARTNER", propOrder = {
    "partnerType",
    "partnerNo",
    "accessUntil",
    "download",
    "edit",
    "delete"
})
public class Partner {

    // Enum-typed field: an input text that matches no PartnerType constant cannot be turned into a
    // value, so the field is left null.
    @XmlElement(name = "PARTNERTYPE", required = true)
    protected PartnerType partnerType;
    // Plain string; required = true does not make the unmarshaller reject a missing element.
    @XmlElement(name = "PARTNERNO", required = true)
    protected String partnerNo;
    // Kept as a string with no date parsing here, so any format check is left to whoever reads the
    // value.
    @XmlElement(name = "ACCESSUNTIL", required = true)
    protected String accessUntil;
    // The DOWNLOAD, EDIT and DELETE values are free strings with no allowed set in this schema.
    @XmlElement(name = "DOWNLOAD", required = true)
    protected String download;
    // Same free-string rule as DOWNLOAD.
    @XmlElement(name = "EDIT", required = true)
    protected String edit;
    // Same free-string rule as DOWNLOAD.
    @XmlElement(name = "DELETE", required = true)
    protected String delete;

    /**
     * Gets the value of the partnerType property.
     * 
     * @return
     *     possible object is
     *     {@link PartnerType }
     *     
     */
    public PartnerType getPartnerType() {
        return partnerType;
    }

    /**
     * Sets the value of the partnerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartnerType }
     *     
     */
    public void setPartnerType(PartnerType value) {
        this.partnerType = value;
    }

    /**
     * Gets the value of the partnerNo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPartnerNo() {
        return partnerNo;
    }

    /**
     * Sets the value of the partnerNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPartnerNo(String value) {
        this.partnerNo = value;
    }

    /**
     * Gets the value of the accessUntil property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAccessUntil() {
        return accessUntil;
    }

    /**
     * Sets the value of the accessUntil property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAccessUntil(String value) {
        this.accessUntil = value;
    }

    /**
     * Gets the value of the download property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDownload() {
        return download;
    }

    /**
     * Sets the value of the download property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDownload(String value) {
        this.download = value;
    }

    /**
     * Gets the value of the edit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEdit() {
        return edit;
    }

    /**
     * Sets the value of the edit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEdit(String value) {
        this.edit = value;
    }

    /**
     * Gets the value of the delete property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDelete() {
        return delete;
    }

    /**
     * Sets the value of the delete property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDelete(String value) {
        this.delete = value;
    }

}
