/*
 * Maps access levels to the integers 0, 1 and 2 used in XML; fromValue turns an integer back into
 * its constant.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ACCESSTYPE")
@XmlEnum(Integer.class)
public enum AccessType {

    @XmlEnumValue("0")
    PUBLIC(0),
    @XmlEnumValue("1")
    CUTOMER(1),
    @XmlEnumValue("2")
    EMPLOYEE(2);  
    
    private final int value;

    AccessType(int value) { this.value = value; }
    public int value() { return value; }

    public static AccessType fromValue(int value) {
        for (AccessType c : AccessType.values()) {
            if (c.value == value) {
                return c;
            }
        }
        // No constant matched, for example fromValue(3), so the call fails with "3" as the
        // message.
        throw new IllegalArgumentException(String.valueOf(value));     
    }
    
}
