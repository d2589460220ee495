/*
 * Stand-in for ScannerIOMetadata of the scanner library uk.co.mmscomputing.device.scanner,
 * which no repository serves here. Only what the program's scanner code uses.
 */
package uk.co.mmscomputing.device.scanner;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * The details of one report from a {@link Scanner} to its listeners.
 */
public class ScannerIOMetadata {

    /**
     * The kind of a report.
     */
    public static final class Type {

        private final String name;

        private Type(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** An image was scanned: {@link #getImage()} holds it. */
    public static final Type ACQUIRED = new Type("ACQUIRED");

    /** A scan was written to a file: {@link #getFile()} names it. */
    public static final Type FILE = new Type("FILE");

    /** The scan settings are being agreed on. */
    public static final Type NEGOTIATE = new Type("NEGOTIATE");

    /** The scanner's state changed: see {@link #getState()} and {@link #isFinished()}. */
    public static final Type STATECHANGE = new Type("STATECHANGE");

    /** The scan failed: {@link #getException()} tells why. */
    public static final Type EXCEPTION = new Type("EXCEPTION");

    // The only state this stand-in reports: the scan is over and the device is closed again.
    static final int STATE_FINISHED = 1;

    private BufferedImage image;
    private File file;
    private int state;
    private Exception exception;

    static ScannerIOMetadata acquired(BufferedImage image, File file) {
        ScannerIOMetadata metadata = new ScannerIOMetadata();
        metadata.image = image;
        metadata.file = file;
        return metadata;
    }

    static ScannerIOMetadata stateChange(int state) {
        ScannerIOMetadata metadata = new ScannerIOMetadata();
        metadata.state = state;
        return metadata;
    }

    static ScannerIOMetadata exception(Exception exception) {
        ScannerIOMetadata metadata = new ScannerIOMetadata();
        metadata.exception = exception;
        return metadata;
    }

    private ScannerIOMetadata() {
    }

    /**
     * @return the scanned image of an ACQUIRED report, else null
     */
    public BufferedImage getImage() {
        return image;
    }

    /**
     * @return the image file the scan of an ACQUIRED report was read from, else null
     */
    public File getFile() {
        return file;
    }

    /**
     * @return the state of a STATECHANGE report
     */
    public int getState() {
        return state;
    }

    /**
     * @return the name of the state of a STATECHANGE report
     */
    public String getStateStr() {
        return state == STATE_FINISHED ? "finished" : "unknown";
    }

    /**
     * @return true when a STATECHANGE report says the scan is over
     */
    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    /**
     * @return why the scan of an EXCEPTION report failed, else null
     */
    public Exception getException() {
        return exception;
    }
}
