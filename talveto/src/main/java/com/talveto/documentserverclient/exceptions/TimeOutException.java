/*
 * Checked exception with no extra state; the constructors delegate message and cause to Exception.
 */
package com.talveto.documentserverclient.exceptions;

public class TimeOutException extends Exception {
    /**
     * Neither message nor cause is set.
     */
    public TimeOutException() {
    }

    public TimeOutException(String msg) {
        super(msg);
    }

    public TimeOutException(Throwable ex) {
        super(ex);
    }

    public TimeOutException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
