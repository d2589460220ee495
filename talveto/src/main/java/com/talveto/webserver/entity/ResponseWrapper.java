package com.talveto.webserver.entity;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Base of the response wrappers: the code, status and message of every reply; each wrapper adds
 * its own value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonPropertyOrder({"code", "status", "message"})
public abstract class ResponseWrapper {

    // Jackson writes the getters, so a reply carries code, status and message in this order, then
    // value from getValue().
    @XmlElement(name = "code")
    private int code;

    @XmlElement(name = "status")
    private String status;

    @XmlElement(name = "message")
    private String message;

    // Leaves code 0 and status and message null.
    public ResponseWrapper() {
    }

    public ResponseWrapper(int code) {
        this.code = code;
    }

    public ResponseWrapper(int code, String status) {
        this(code);
        this.status = status;
    }

    // For example ExceptionHandler builds (500, "error", the exception message).
    public ResponseWrapper(int code, String status, String message) {
        this(code, status);
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the value of the reply.
     *
     * @return the value, or null when the reply has none
     */
    public abstract Object getValue();
}
