package com.talveto.schema.documentserver.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TYPEDATA complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TYPEDATA">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SYSTEMID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="KEY" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DESCRIPTION" type="{}DESCRIPTION" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ASSIGNMENTTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SAVEPERIODTYPE" type="{}PERIODTYPE"/>
 *         &lt;element name="SAVEPERIODVALUE" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ACCESSTYPE" type="{}ACCESSTYPE"/>
 *         &lt;element name="ACCESSPERIODTYPE" type="{}PERIODTYPE"/>
 *         &lt;element name="ACCESSPERIODVALUE" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
@XmlType(name = "TYPEDATA", propOrder = {
    "systemId",
    "key",
    "description",
    "assignmentType",
    "savePeriodType",
    "savePeriodValue",
    "accessType",
    "accessPeriodType",
    "accessPeriodValue",
    "download",
    "edit",
    "delete"
})
public class TypeData {

    // Primitive int; a missing SYSTEMID reads as 0.
    @XmlElement(name = "SYSTEMID")
    protected int systemId;
    // May be null after reading despite required = true.
    @XmlElement(name = "KEY", required = true)
    protected String key;
    // Created lazily by getDescription; it has no setter.
    @XmlElement(name = "DESCRIPTION")
    protected List<Description> description;
    // DESCRIPTION comes between KEY and ASSIGNMENTTYPE in propOrder, matching the sequence in the
    // schema; reordering propOrder changes the element order on output.
    @XmlElement(name = "ASSIGNMENTTYPE", required = true)
    protected String assignmentType;
    // Parsed through the XmlEnumValue integers of PeriodType; an integer outside the listed set
    // leaves this null.
    @XmlElement(name = "SAVEPERIODTYPE", required = true)
    protected PeriodType savePeriodType;
    // A number whose unit is given by savePeriodType; an absent element reads as 0.
    @XmlElement(name = "SAVEPERIODVALUE")
    protected int savePeriodValue;
    // Enum-typed; an unknown text value leaves this null.
    @XmlElement(name = "ACCESSTYPE", required = true)
    protected AccessType accessType;
    // Same integer mapping and null rule as savePeriodType.
    @XmlElement(name = "ACCESSPERIODTYPE", required = true)
    protected PeriodType accessPeriodType;
    // Unit given by accessPeriodType; an absent element reads as 0.
    @XmlElement(name = "ACCESSPERIODVALUE")
    protected int accessPeriodValue;
    // DOWNLOAD, EDIT and DELETE are free strings, as in Partner.
    @XmlElement(name = "DOWNLOAD", required = true)
    protected String download;
    @XmlElement(name = "EDIT", required = true)
    protected String edit;
    @XmlElement(name = "DELETE", required = true)
    protected String delete;

    /**
     * Gets the value of the systemId property.
     * 
     */
    public int getSystemId() {
        return systemId;
    }

    /**
     * Sets the value of the systemId property.
     * 
     */
    public void setSystemId(int value) {
        this.systemId = value;
    }

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the description property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDescription().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Description }
     * 
     * 
     */
    public List<Description> getDescription() {
        // Lazy creation, so callers never get null; the returned list is the live field.
        if (description == null) {
            description = new ArrayList<Description>();
        }
        return this.description;
    }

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
     * Gets the value of the savePeriodType property.
     * 
     * @return
     *     possible object is
     *     {@link PeriodType }
     *     
     */
    public PeriodType getSavePeriodType() {
        return savePeriodType;
    }

    /**
     * Sets the value of the savePeriodType property.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodType }
     *     
     */
    public void setSavePeriodType(PeriodType value) {
        this.savePeriodType = value;
    }

    /**
     * Gets the value of the savePeriodValue property.
     * 
     */
    public int getSavePeriodValue() {
        return savePeriodValue;
    }

    /**
     * Sets the value of the savePeriodValue property.
     * 
     */
    public void setSavePeriodValue(int value) {
        this.savePeriodValue = value;
    }

    /**
     * Gets the value of the accessType property.
     * 
     * @return
     *     possible object is
     *     {@link AccessType }
     *     
     */
    public AccessType getAccessType() {
        return accessType;
    }

    /**
     * Sets the value of the accessType property.
     * 
     * @param value
     *     allowed object is
     *     {@link AccessType }
     *     
     */
    public void setAccessType(AccessType value) {
        this.accessType = value;
    }

    /**
     * Gets the value of the accessPeriodType property.
     * 
     * @return
     *     possible object is
     *     {@link PeriodType }
     *     
     */
    public PeriodType getAccessPeriodType() {
        return accessPeriodType;
    }

    /**
     * Sets the value of the accessPeriodType property.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodType }
     *     
     */
    public void setAccessPeriodType(PeriodType value) {
        this.accessPeriodType = value;
    }

    /**
     * Gets the value of the accessPeriodValue property.
     * 
     */
    public int getAccessPeriodValue() {
        return accessPeriodValue;
    }

    /**
     * Sets the value of the accessPeriodValue property.
     * 
     */
    public void setAccessPeriodValue(int value) {
        this.accessPeriodValue = value;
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
