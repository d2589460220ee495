package com.talveto.schema.documentserver.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DOCUMENTDATA complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DOCUMENTDATA">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SYSTEMID" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ASSIGNMENTTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ASSIGNMENTNO" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TYPE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="DOCUMENT" type="{}DOCUMENT" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DOCUMENTDATA", propOrder = {
    "systemId",
    "assignmentType",
    "assignmentNo",
    "type",
    "document"
})
public class DocumentData {

    // Primitive int, so an absent SYSTEMID reads as 0 rather than null.
    @XmlElement(name = "SYSTEMID")
    protected int systemId;
    // required = true affects schema generation and marshalling of nulls, but the unmarshaller
    // does not reject a missing element by itself, so this may still be null after reading.
    @XmlElement(name = "ASSIGNMENTTYPE", required = true)
    protected String assignmentType;
    @XmlElement(name = "ASSIGNMENTNO", required = true)
    protected String assignmentNo;
    // Optional TYPE element; null when absent.
    @XmlElement(name = "TYPE")
    protected String type;
    // Left null until first access through getDocument; an empty list and a missing list marshal
    // the same way, with no DOCUMENT elements.
    @XmlElement(name = "DOCUMENT")
    protected List<Document> document;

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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the document property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the document property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDocument().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Document }
     * 
     * 
     */
    public List<Document> getDocument() {
        // Lazy creation means callers never see null and can add to the result directly; the
        // returned list is the field itself, so changes to it change this object.
        if (document == null) {
            document = new ArrayList<Document>();
        }
        return this.document;
    }

}
