package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PARTNERTYPE.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PARTNERTYPE">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ALL"/>
 *     &lt;enumeration value="DISTRIBUTOR"/>
 *     &lt;enumeration value="DISDEB"/>
 *     &lt;enumeration value="DEBITOR"/>
 *     &lt;enumeration value="KREDITOR"/>
 *     &lt;enumeration value="PERSON"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PARTNERTYPE")
@XmlEnum
public enum PartnerType {

    /**
     * The constant names are the XML values themselves; renaming any of them changes the wire
     * format.
     */
    ALL,
    DISTRIBUTOR,
    DISDEB,
    DEBITOR,
    KREDITOR,
    PERSON;

    /**
     * Returns the constant name, which is also its XML text.
     */
    public String value() {
        return name();
    }

    /**
     * Uses valueOf, so matching is case sensitive, an unknown string throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static PartnerType fromValue(String v) {
        return valueOf(v);
    }

}
