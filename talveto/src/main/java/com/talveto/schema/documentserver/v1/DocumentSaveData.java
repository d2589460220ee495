package com.talveto.schema.documentserver.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps DOCUMENTSAVEDATA: one required document followed by repeated ASSIGNMENT and PARTNER
 * elements, in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DOCUMENTSAVEDATA", propOrder = {
    "document",
    "assignment",
    "partner"
})
public class DocumentSaveData {

    // Required by the schema, but it can still be null until it is set.
    @XmlElement(name = "DOCUMENT", required = true)
    protected Document document;
    // Left null until getAssignment is first called or unmarshalling fills it; there is no setter.
    @XmlElement(name = "ASSIGNMENT")
    protected List<Assignment> assignment;
    @XmlElement(name = "PARTNER")
    protected List<Partner> partner;

    /**
     * Gets the value of the document property.
     * 
     * @return
     *     possible object is
     *     {@link Document }
     *     
     */
    public Document getDocument() {
        return document;
    }

    /**
     * Sets the value of the document property.
     * 
     * @param value
     *     allowed object is
     *     {@link Document }
     *     
     */
    public void setDocument(Document value) {
        this.document = value;
    }

    /**
     * Gets the value of the assignment property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the assignment property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAssignment().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Assignment }
     * 
     * 
     */
    public List<Assignment> getAssignment() {
        // Creates the list lazily, so callers never receive null and can add to it directly. An
        // empty list writes no ASSIGNMENT elements.
        if (assignment == null) {
            assignment = new ArrayList<Assignment>();
        }
        return this.assignment;
    }

    /**
     * Gets the value of the partner property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the partner property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPartner().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Partner }
     * 
     * 
     */
    public List<Partner> getPartner() {
        // The same lazy creation as for the assignment list, so the returned partner list is never
        // null.
        if (partner == null) {
            partner = new ArrayList<Partner>();
        }
        return this.partner;
    }

}
