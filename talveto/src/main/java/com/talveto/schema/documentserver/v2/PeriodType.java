package com.talveto.schema.documentserver.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PERIODTYPE.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PERIODTYPE">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}integer">
 *     &lt;enumeration value="0"/>
 *     &lt;enumeration value="1"/>
 *     &lt;enumeration value="2"/>
 *     &lt;enumeration value="3"/>
 *     &lt;enumeration value="5"/>
 *     &lt;enumeration value="6"/>
 *     &lt;enumeration value="7"/>
 *     &lt;enumeration value="8"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PERIODTYPE")
@XmlEnum(Integer.class)
public enum PeriodType {

    /**
     * The XML integers skip 4, so ordinal() does not equal value() from FULL_YEARS on; always map
     * through value().
     */
    @XmlEnumValue("0")
    YEARS(0),
    @XmlEnumValue("1")
    MONTHS(1),
    @XmlEnumValue("2")
    WEEKS(2),
    @XmlEnumValue("3")
    DAYS(3),
    @XmlEnumValue("5")
    FULL_YEARS(5),
    @XmlEnumValue("6")
    FULL_MONTHS(6),
    @XmlEnumValue("7")
    FULL_WEEKS(7),
    @XmlEnumValue("8")
    FULL_DAYS(8);
    /**
     * The wire integer of each constant, kept apart from the ordinal.
     */
    private final int value;

    PeriodType(int v) {
        value = v;
    }

    public int value() {
        return value;
    }

    /**
     * A linear scan over 8 constants; an unknown value such as 4 throws IllegalArgumentException
     * with the number as its message.
     */
    public static PeriodType fromValue(int v) {
        for (PeriodType c: PeriodType.values()) {
            if (c.value == v) {
                return c;
            }
        }
        throw new IllegalArgumentException(String.valueOf(v));
    }

}
