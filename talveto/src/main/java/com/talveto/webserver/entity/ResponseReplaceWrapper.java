/*
 * Response envelope whose payload is a ReplaceJsonResponse, named "response" at the root for
 * Jackson and JAXB alike.
 */
package com.talveto.webserver.entity;

import com.talveto.scanner.entity.ReplaceJsonResponse;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonRootName;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@JsonRootName("response")
@XmlRootElement(name = "response")
public class ResponseReplaceWrapper extends ResponseWrapper{
    /**
     * Bound as the XML element "value"; stays null unless the four-argument constructor or
     * setValue supplies it.
     */
    @XmlElement(name="value")
    private ReplaceJsonResponse value;
    
    public ResponseReplaceWrapper() {}
    
    public ResponseReplaceWrapper (int code) {
        super(code);
    }
    
    public ResponseReplaceWrapper (int code, String status) {
        super(code, status);
    }
    
    public ResponseReplaceWrapper (int code, String status, String message) {
        super(code, status, message);
    }
    
    /**
     * Delegates to the three-argument constructor first, so ResponseWrapper receives code, status
     * and message before the payload is attached.
     */
    public ResponseReplaceWrapper (int code, String status, String message, ReplaceJsonResponse value) {
        this(code, status, message);
        this.value = value;
    }
    
    /**
     * A null payload is omitted from JSON rather than written as null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Override
    public ReplaceJsonResponse getValue() {
        return value;
    }
    
    public void setValue (ReplaceJsonResponse value) {
        this.value = value;
    }
}
