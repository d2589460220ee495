/*
 * Stand-in for ScannerListener of the scanner library uk.co.mmscomputing.device.scanner,
 * which no repository serves here. Only what the program's scanner code uses.
 */
package uk.co.mmscomputing.device.scanner;

/**
 * Receives what a scanner reports while it scans.
 */
public interface ScannerListener {

    /**
     * Called on the scanner's own thread for every report.
     *
     * @param type what is reported, one of the {@link ScannerIOMetadata} type constants
     * @param metadata the details of the report
     */
    void update(ScannerIOMetadata.Type type, ScannerIOMetadata metadata);
}
