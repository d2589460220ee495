/*
 * Stand-in for ScannerIOException of the scanner library uk.co.mmscomputing.device.scanner,
 * which no repository serves here. Only what the program's scanner code uses.
 */
package uk.co.mmscomputing.device.scanner;

/**
 * Raised when a scanner cannot be listed, selected or started.
 */
public class ScannerIOException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what went wrong
     */
    public ScannerIOException(String message) {
        super(message);
    }
}
