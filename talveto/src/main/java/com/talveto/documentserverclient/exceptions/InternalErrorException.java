/*
 * Checked exception adding no state; its constructors only forward an optional message and cause
 * to Exception.
 */
package com.talveto.documentserverclient.exceptions;

public class InternalErrorException extends Exception {
    /**
     * Message and cause both stay null.
     */
    public InternalErrorException() {
    }

    public InternalErrorException(String msg) {
        super(msg);
    }

    public InternalErrorException(Throwable ex) {
        super(ex);
    }

    public InternalErrorException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
