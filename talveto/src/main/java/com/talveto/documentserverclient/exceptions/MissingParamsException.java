/*
 * Checked exception adding no behaviour; each constructor hands its message and cause to
 * Exception.
 */
package com.talveto.documentserverclient.exceptions;

public class MissingParamsException extends Exception {
    /**
     * Both message and cause remain null.
     */
    public MissingParamsException() {
    }

    public MissingParamsException(String msg) {
        super(msg);
    }

    public MissingParamsException(Throwable ex) {
        super(ex);
    }

    public MissingParamsException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
