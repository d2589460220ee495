/*
 * Response envelope whose value is an UpdateJsonResponse, named "response" at the root for both
 * Jackson and JAXB.
 */
package com.talveto.webserver.entity;

import com.talveto.scanner.entity.UpdateJsonResponse;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonRootName;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@JsonRootName("response")
@XmlRootElement(name = "response")
public class ResponseUploadWrapper extends ResponseWrapper {

    /**
     * Written as the XML element "value"; null until given by the four-argument constructor or
     * setValue.
     */
    @XmlElement(name = "value")
    private UpdateJsonResponse value;

    public ResponseUploadWrapper() {
    }

    public ResponseUploadWrapper(int code) {
        super(code);
    }

    public ResponseUploadWrapper(int code, String status) {
        super(code, status);
    }

    public ResponseUploadWrapper(int code, String status, String message) {
        super(code, status, message);
    }

    /**
     * Uses the three-argument constructor for the inherited fields, then attaches the payload.
     */
    public ResponseUploadWrapper(int code, String status, String message, UpdateJsonResponse value) {
        this(code, status, message);
        this.value = value;
    }

    /**
     * JSON output leaves out the value key whenever the payload is null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Override
    public UpdateJsonResponse getValue() {
        return value;
    }

    public void setValue(UpdateJsonResponse value) {
        this.value = value;
    }
}
