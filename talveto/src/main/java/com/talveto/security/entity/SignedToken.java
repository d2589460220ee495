/*
 * JAXB-mapped holder for one signed token: the unsigned text, its timestamp and the signature
 * text, bound to child elements of a root "Token" element through the annotated getters.
 */
package com.talveto.security.entity;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * HostIdCrypt token object
 */
@XmlRootElement(name = "Token")
public class SignedToken {
    
    private String unsignedTokenString;
    private String dateString;
    private String signedTokenString;

    /**
     * JAXB needs this no-argument constructor to create an instance before filling it through the
     * setters.
     */
    public SignedToken(){
       
    }

    public SignedToken(String unsignedTokenString, String dateString, String signedTokenString) {
        this.unsignedTokenString = unsignedTokenString;
        this.dateString = dateString;
        this.signedTokenString = signedTokenString;
    }
    
    /**
     * The element names differ from the property names: "unsignedTokenText", "timestamp" and
     * "signedTokenText".
     */
    @XmlElement(name = "unsignedTokenText")
    public String getUnsignedTokenString() {
        return unsignedTokenString;
    }

    public void setUnsignedTokenString(String unsignedTokenString) {
        this.unsignedTokenString = unsignedTokenString;
    }

    @XmlElement(name = "timestamp")
    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    @XmlElement(name = "signedTokenText")
    public String getSignedTokenString() {
        return signedTokenString;
    }

    public void setSignedTokenString(String signedTokenString) {
        this.signedTokenString = signedTokenString;
    }
    
}
