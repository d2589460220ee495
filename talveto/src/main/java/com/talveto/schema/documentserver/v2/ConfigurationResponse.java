package com.talveto.schema.documentserver.v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps CONFIGURATIONRESPONSE: a DocumentConf followed by per-item results for partners and
 * assignments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CONFIGURATIONRESPONSE", propOrder = {
    "document",
    "partner",
    "assignment"
})
public class ConfigurationResponse {

    // Required by the schema, but it is null until it is set.
    @XmlElement(name = "DOCUMENT", required = true)
    protected DocumentConf document;
    @XmlElement(name = "PARTNER")
    protected List<PartnerConf> partner;
    @XmlElement(name = "ASSIGNMENT")
    protected List<AssignmentConf> assignment;

    /**
     * Gets the value of the document property.
     * 
     * @return
     *     possible object is
     *     {@link DocumentConf }
     *     
     */
    public DocumentConf getDocument() {
        return document;
    }

    /**
     * Sets the value of the document property.
     * 
     * @param value
     *     allowed object is
     *     {@link DocumentConf }
     *     
     */
    public void setDocument(DocumentConf value) {
        this.document = value;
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
     * {@link PartnerConf }
     * 
     * 
     */
    public List<PartnerConf> getPartner() {
        // Creates the list lazily, so callers always get a live list that they can append to.
        if (partner == null) {
            partner = new ArrayList<PartnerConf>();
        }
        return this.partner;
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
     * {@link AssignmentConf }
     * 
     * 
     */
    public List<AssignmentConf> getAssignment() {
        // The same lazy creation as for partners.
        if (assignment == null) {
            assignment = new ArrayList<AssignmentConf>();
        }
        return this.assignment;
    }

}
