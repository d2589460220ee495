/*
 * Checked exception with no fields of its own; each of its four constructors passes message and
 * cause straight to Exception.
 */
package com.talveto.documentserverclient.exceptions;

public class DocumentNotFoundException extends Exception {
    /**
     * Leaves both message and cause null.
     */
    public DocumentNotFoundException() {
    }

    public DocumentNotFoundException(String msg) {
        super(msg);
    }

    public DocumentNotFoundException(Throwable ex) {
        super(ex);
    }

    public DocumentNotFoundException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
