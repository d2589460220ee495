/*
 * Stand-in for Scanner of the scanner library uk.co.mmscomputing.device.scanner, which no
 * repository serves here. Only what the program's scanner code uses.
 *
 * A scanner here is a folder of image files: each sub-folder of the folder named by the system
 * property talveto.scanner.dir is one scanner, named like the sub-folder. Without the property
 * there are no scanners. Each acquire scans the next image of the selected scanner (by file
 * name, starting over after the last one). Each getDevice() call is a device of its own, with its
 * own listeners; the selected scanner and which image comes next are kept for the whole process.
 */
package uk.co.mmscomputing.device.scanner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * A scanner device: lists the scanners, selects one and scans, reporting to its own listeners.
 */
public class Scanner {

    /** The system property naming the folder whose sub-folders are the scanners. */
    private static final String DIR_PROPERTY = "talveto.scanner.dir";

    /** How long a scan takes before its image is reported, in milliseconds. */
    private static final long SCAN_TIME = 200;

    private final List<ScannerListener> listeners = new CopyOnWriteArrayList<ScannerListener>();

    // Name of the selected scanner of the process, null until one is selected.
    private static volatile String selected;

    // Per scanner, how many images were scanned so far in the process: picks the next image.
    private static final Map<String, Integer> scanned = new HashMap<String, Integer>();

    private Scanner() {
    }

    /**
     * @return a new scanner device, without listeners
     */
    public static Scanner getDevice() {
        return new Scanner();
    }

    /**
     * Adds a listener that gets every report of the following scans.
     *
     * @param listener the listener
     */
    public void addListener(ScannerListener listener) {
        listeners.add(listener);
    }

    /**
     * @return the names of the scanners, sorted
     * @throws ScannerIOException never here; the callers handle it
     */
    public String[] getDeviceNames() throws ScannerIOException {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null) {
            return new String[0];
        }
        File[] folders = new File(dir).listFiles(File::isDirectory);
        if (folders == null) {
            return new String[0];
        }
        String[] names = new String[folders.length];
        for (int i = 0; i < folders.length; i++) {
            names[i] = folders[i].getName();
        }
        Arrays.sort(names);
        return names;
    }

    /**
     * Selects the default scanner, the first by name.
     *
     * @throws ScannerIOException when there is no scanner
     */
    public void select() throws ScannerIOException {
        // This stub takes the first scanner by name without asking, unlike the library, where
        // select() with TWAIN opens the dialog in which the user picks the source.
        String[] names = getDeviceNames();
        if (names.length == 0) {
            throw new ScannerIOException("No scanner found");
        }
        selected = names[0];
    }

    /**
     * Selects the scanner of the given name.
     *
     * @param name the scanner's name
     * @throws ScannerIOException when there is no scanner of that name
     */
    public void select(String name) throws ScannerIOException {
        if (!Arrays.asList(getDeviceNames()).contains(name)) {
            throw new ScannerIOException("Unknown scanner: " + name);
        }
        selected = name;
    }

    /**
     * @return the name of the selected scanner, null when none is selected
     * @throws ScannerIOException never here; the callers handle it
     */
    public String getSelectedDeviceName() throws ScannerIOException {
        return selected;
    }

    /**
     * Starts a scan on the selected scanner (the default one when none is selected) and returns
     * at once. On its own thread the scan then reports ACQUIRED with the image, or EXCEPTION when
     * the image cannot be read, and at last a finished STATECHANGE.
     *
     * @throws ScannerIOException when there is no scanner, or the scanner has no image
     */
    public void acquire() throws ScannerIOException {
        final File image;
        final String name;
        synchronized (Scanner.class) {
            if (selected == null) {
                select();
            }
            List<File> images = images(new File(System.getProperty(DIR_PROPERTY), selected));
            if (images.isEmpty()) {
                throw new ScannerIOException("No image to scan on scanner " + selected);
            }
            int count = scanned.getOrDefault(selected, 0);
            scanned.put(selected, count + 1);
            image = images.get(count % images.size());
            name = selected;
        }
        Thread scan = new Thread(() -> scan(image), "scanner " + name);
        scan.setDaemon(true);
        scan.start();
    }

    // The image files of a scanner's folder, sorted by name; empty when the folder is gone.
    private static List<File> images(File folder) {
        List<String> suffixes = Arrays.asList(ImageIO.getReaderFileSuffixes());
        List<File> images = new ArrayList<File>();
        File[] files = folder.listFiles(File::isFile);
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (suffixes.contains(suffix)) {
                    images.add(file);
                }
            }
        }
        images.sort(null);
        return images;
    }

    private void scan(File file) {
        try {
            Thread.sleep(SCAN_TIME);
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                throw new IOException("Cannot read image " + file);
            }
            report(ScannerIOMetadata.ACQUIRED, ScannerIOMetadata.acquired(image, file));
        } catch (IOException | InterruptedException ex) {
            report(ScannerIOMetadata.EXCEPTION, ScannerIOMetadata.exception(ex));
        } finally {
            report(ScannerIOMetadata.STATECHANGE,
                    ScannerIOMetadata.stateChange(ScannerIOMetadata.STATE_FINISHED));
        }
    }

    private void report(ScannerIOMetadata.Type type, ScannerIOMetadata metadata) {
        for (ScannerListener listener : listeners) {
            listener.update(type, metadata);
        }
    }
}
