/*
 * Response envelope with a plain string value, rooted as "response" in JSON and XML; the not-found
 * mapper fills it with only code and status.
 */
package com.talveto.webserver.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonRootName;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@JsonRootName("response")
@XmlRootElement(name = "response")
public class ResponseStringWrapper extends ResponseWrapper {

    @XmlElement(name = "value")
    private String value;

    public ResponseStringWrapper() {
    }

    public ResponseStringWrapper(int code) {
        super(code);
    }

    public ResponseStringWrapper(int code, String status) {
        super(code, status);
    }

    public ResponseStringWrapper(int code, String status, String message) {
        super(code, status, message);
    }

    /**
     * Runs the three-argument constructor, then sets the string value.
     */
    public ResponseStringWrapper(int code, String status, String message, String value) {
        this(code, status, message);
        this.value = value;
    }

    /**
     * With NON_NULL, a wrapper built without a value, as the mapper builds it, has no value key in
     * JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
