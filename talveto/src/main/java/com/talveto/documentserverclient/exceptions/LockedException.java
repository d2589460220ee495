/*
 * Checked exception whose constructors simply forward message and cause to Exception.
 */
package com.talveto.documentserverclient.exceptions;

public class LockedException extends Exception {
    /**
     * Builds one with null message and cause.
     */
    public LockedException() {
    }

    public LockedException(String msg) {
        super(msg);
    }

    public LockedException(Throwable ex) {
        super(ex);
    }

    public LockedException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
