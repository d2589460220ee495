/*
 * Response envelope carrying a list of strings, rooted as "response" in both JSON and XML.
 */
package com.talveto.webserver.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@JsonRootName("response")
@XmlRootElement(name = "response")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResponseListWrapper extends ResponseWrapper {

    @XmlElement(name = "values")
    private List<String> values;

    public ResponseListWrapper() {
    }

    public ResponseListWrapper(int code) {
        super(code);
    }

    public ResponseListWrapper(int code, String status) {
        super(code, status);
    }

    public ResponseListWrapper(int code, String status, String message) {
        super(code, status, message);
    }

    /**
     * Sets code, status and message through the three-argument constructor, then stores the list
     * as given.
     */
    public ResponseListWrapper(int code, String status, String message, List<String> values) {
        this(code, status, message);
        this.values = values;
    }

    /**
     * The JSON key is "values" even though the getter overrides getValue; a null list is left out
     * entirely.
     */
    @JsonProperty("values")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Override
    public List<String> getValue() {
        return values;
    }

    public void setValue(List<String> values) {
        this.values = values;
    } 
}
