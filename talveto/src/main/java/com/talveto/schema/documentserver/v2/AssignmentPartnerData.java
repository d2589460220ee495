package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps ASSIGNMENTPARTNERDATA, which links an assignment to a partner within a system.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ASSIGNMENTPARTNERDATA", propOrder = {
    "systemId",
    "assignmentType",
    "assignmentUniqueId",
    "partnerType",
    "partnerNo"
})
public class AssignmentPartnerData {

    // A primitive int, so an absent SYSTEMID reads as 0.
    @XmlElement(name = "SYSTEMID")
    protected int systemId;
    @XmlElement(name = "ASSIGNMENTTYPE", required = true)
    protected String assignmentType;
    // The XML element is ASSIGNMENTUNIQUENO, although the field is named assignmentUniqueId.
    @XmlElement(name = "ASSIGNMENTUNIQUENO", required = true)
    protected String assignmentUniqueId;
    // PARTNERTYPE and PARTNERNO are optional and stay null when absent.
    @XmlElement(name = "PARTNERTYPE")
    protected String partnerType;
    @XmlElement(name = "PARTNERNO")
    protected String partnerNo;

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
     * Gets the value of the assignmentUniqueId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssignmentUniqueId() {
        return assignmentUniqueId;
    }

    /**
     * Sets the value of the assignmentUniqueId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssignmentUniqueId(String value) {
        this.assignmentUniqueId = value;
    }

    /**
     * Gets the value of the partnerType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPartnerType() {
        return partnerType;
    }

    /**
     * Sets the value of the partnerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPartnerType(String value) {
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

}
