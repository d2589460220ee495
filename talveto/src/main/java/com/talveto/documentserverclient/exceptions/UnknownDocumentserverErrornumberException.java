/*
 * Checked exception holding nothing beyond Exception itself; all four constructors pass their
 * message and cause through unchanged.
 */
package com.talveto.documentserverclient.exceptions;

public class UnknownDocumentserverErrornumberException extends Exception {
    /**
     * Creates it with null message and cause.
     */
    public UnknownDocumentserverErrornumberException() {
    }

    public UnknownDocumentserverErrornumberException(String msg) {
        super(msg);
    }

    public UnknownDocumentserverErrornumberException(Throwable ex) {
        super(ex);
    }

    public UnknownDocumentserverErrornumberException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
