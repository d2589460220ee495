/*
 * Response envelope whose value is an AcquireJsonResponse, serialized under the root name
 * "response" for both Jackson and JAXB.
 */
package com.talveto.webserver.entity;

import com.talveto.scanner.entity.AcquireJsonResponse;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonRootName;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@JsonRootName("response")
@XmlRootElement(name = "response")
public class ResponseAcquireWrapper extends ResponseWrapper  {  
    
    @XmlElement(name="value")
    private AcquireJsonResponse value;
    
    public ResponseAcquireWrapper() {}
    
    /**
     * The shorter constructors only pass code, status and message up to ResponseWrapper, leaving
     * value null.
     */
    public ResponseAcquireWrapper (int code) {
        super(code);
    }
    
    public ResponseAcquireWrapper (int code, String status) {
        super(code, status);
    }
    
    public ResponseAcquireWrapper (int code, String status, String message) {
        super(code, status, message);
    }
    
    /**
     * Chains to the three-argument constructor so the inherited fields are set before value.
     */
    public ResponseAcquireWrapper (int code, String status, String message, AcquireJsonResponse value) {
        this(code, status, message);
        this.value = value;
    }
   
    /**
     * NON_NULL drops the value key from JSON output when no payload was set.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Override
    public AcquireJsonResponse getValue() {
        return value;
    }
    
    public void setValue (AcquireJsonResponse value) {
        this.value = value;
    }
    
}
