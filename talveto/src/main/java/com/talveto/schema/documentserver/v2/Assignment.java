package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps ASSIGNMENT in v2, which carries only a type and a number, with no error fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ASSIGNMENT", propOrder = {
    "assigmentType",
    "assignmentNo"
})
public class Assignment {

    // The field is spelled assigmentType, and propOrder and the accessors use that same spelling.
    // Renaming one without the others breaks the mapping.
    @XmlElement(name = "ASSIGNMENTTYPE", required = true)
    protected String assigmentType;
    @XmlElement(name = "ASSIGNMENTNO", required = true)
    protected String assignmentNo;

    /**
     * Gets the value of the assigmentType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssigmentType() {
        return assigmentType;
    }

    /**
     * Sets the value of the assigmentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssigmentType(String value) {
        this.assigmentType = value;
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

}
