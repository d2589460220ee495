/*
 * Finds and describes the system's print services and keeps the chosen printer name and paper
 * format in an XML properties file under the user's home directory. Every service lookup goes
 * through getPrintServices(), which first clears the lookup cache so newly added printers show up,
 * and which lists only services that accept JPEG byte arrays. Lookup by name, media filtering and
 * the configured-printer methods all build on that list. The props field is shared:
 * getPrinterConfig() loads into it and store() writes it back, so keys loaded earlier are written
 * out again together with the new values.
 */
package com.talveto.printing.control;

import com.talveto.webserver.entity.ApplicationContext;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.standard.Media;

public class PrinterUtils {

    public static final String PROP_PAPERSIZE = "paperFormat";
    public static final String PROP_PRINTERNAME = "printerName";
    public static final Logger logger = ApplicationContext.getInstance().getLogger();
    private String propfile;
    /**
     * Reused across loads and stores; loadFromXML adds entries without clearing, so an entry stays
     * until it is overwritten.
     */
    Properties props = new Properties();

    public PrinterUtils() {
        // The file path is fixed once per instance from the user.home system property.
        propfile = System.getProperty("user.home") + "/" + ".printingApplet.properties";
    }

    /**
     * Use the platform default L&F
     */
    public static void setSystemLookAndFeel() {
        try {
            // A failure, such as an unavailable look-and-feel class, is only logged and the
            // current look and feel stays in place.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Obtain the default print service.
     *
     * @return
     */
    public PrintService getDefaultPrintService() {
        // Null when the platform reports no default printer.
        return PrintServiceLookup.lookupDefaultPrintService();
    }

    /**
     * Obtain the service for the given name or the default service.
     *
     * @param printServiceName
     * @return the matching service, or null if none has that name
     */
    public PrintService getPrintService(String printServiceName) {
        // A null name means the default service; any other name must match exactly, case included,
        // and each call reads the service list again.
        if (printServiceName == null) {
            return getDefaultPrintService();
        }
        List<PrintService> ps = getPrintServices();
        PrintService printService = null;
        Iterator<PrintService> it = ps.iterator();
        while (it.hasNext()) {
            printService = it.next();
            if (printService.getName().equals(printServiceName)) {
                return printService;
            }
        }
        return null;
    }

    /**
     * Makes PrintServiceLookup.lookupPrintServices(flavor, attrSet) see
     * newly registered system printers.
     */
    private void refreshSystemPrinterList() {
        // Reset the cache of the lookup service using reflection
        Class[] classes = PrintServiceLookup.class.getDeclaredClasses();
        // Finds the nested Services class by its binary name and removes the entry keyed by that
        // class from the current AppContext; only the first match is removed, then the loop stops.
        for (int i = 0; i < classes.length; i++) {
            if ("javax.print.PrintServiceLookup$Services".equals(classes[i].getName())) {
                sun.awt.AppContext.getAppContext().remove(classes[i]);
                break;
            }
        }
    }

    public List<PrintService> getPrintServices() {
        // Only services accepting JPEG byte arrays are listed, so a printer without that flavor is
        // never returned here or by any method built on this one.
        DocFlavor flavor = DocFlavor.BYTE_ARRAY.JPEG;
        refreshSystemPrinterList();
        PrintService[] printServices = PrintServiceLookup.lookupPrintServices(flavor, null);
        // The returned list is fixed-size and backed by the array.
        return Arrays.asList(printServices);
    }

    public List<PrintService> getPrintServices(String mediaSizeName) {
        List<PrintService> ps = getPrintServices();
        List<PrintService> serviceList = null;
        // mediaSizeName is a regular expression searched for inside each media name, not matched
        // against the whole name, so "iso-a5" matches a media named "iso-a5" and any longer name
        // containing it.
        Pattern pattern = Pattern.compile(mediaSizeName);
        logger.info("Filter: " + mediaSizeName);
        // Returns null when no service exists at all, but an empty list when services exist and
        // none of them matches.
        if (0 < ps.size()) {
            serviceList = new ArrayList<PrintService>();
            Iterator<PrintService> it = ps.iterator();
            PrintService printService;
            while (it.hasNext()) {
                printService = it.next();
                Media[] med = (Media[]) printService.getSupportedAttributeValues(Media.class, null, null);
                // med is null when a service reports no media values, and such a service is
                // skipped; a service is added once, at its first matching media.
                for (int j = 0; med != null && j < med.length; j++) {
                    Media media = med[j];
                    String mediaName= media.toString();
                    logger.info("Media name: "+mediaName);
                    Matcher matcher = pattern.matcher(mediaName);
                    if (matcher.find()) {
                        serviceList.add(printService);
                        break;
                    }

                }
            }
            logger.info("Found " + serviceList.size() + " matching print services (" + mediaSizeName + ")");
            return serviceList;
        }
        return null;
    }

    public PrinterConfig getPrinterConfig() {
        try {
            // Any failure, including a file that does not exist yet or malformed XML, is logged
            // and yields a config with both fields empty.
            props.loadFromXML(new FileInputStream(propfile));
        } catch (Exception ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return new PrinterConfig( "","" );
        }
        // Missing keys also default to empty strings, so this path never returns null fields.
        String name = props.getProperty(PROP_PRINTERNAME, "");
        String paperFormat = props.getProperty(PROP_PAPERSIZE, "");
        return new PrinterConfig(name, paperFormat );
    }

    public synchronized void store(PrinterConfig pc) {
        try {
            // Both values go into the shared props and the whole file is rewritten; a null field
            // makes put throw NullPointerException, which escapes because only IOException is
            // caught.
            props.put(PROP_PAPERSIZE, pc.getPaperFormat());
            props.put(PROP_PRINTERNAME, pc.getPrinterName());
            try (FileOutputStream out = new FileOutputStream(propfile)) {
                props.storeToXML(out, "File created by Acme Printing Applet.");
            }
        } catch (IOException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Looks up the print service only; no matching media is searched yet.
     * @param printerName - the service - may be null for default
     * @param xmm - requested width
     * @param ymm - requested height
     * @return always null
     */
    String findMediaSizeBySize( String printerName, int xmm, int ymm ) {
        PrintService ps = getPrintService( printerName );
        return null;
    }

    static Media getMedia( PrintService ps, String media ) throws UnsupportedMediaException {
        Media[] med = (Media[]) ps.getSupportedAttributeValues(Media.class, null, null);
        if (null != med && 0 < med.length) {
            for (int i = 0; i < med.length; i++) {
                Media mediaSize = med[i];
                 // Compares with each supported media's string form, ignoring case, so "ISO-A4"
                 // finds a media printed as "iso-a4"; the first match wins.
                 if (mediaSize.toString().equalsIgnoreCase(media) ) {
                    return mediaSize;
                 }
            }
        }
        // Reached both when the service lists no media and when none matches; the message carries
        // the requested name and the service name.
        throw new UnsupportedMediaException( "Media with name '"+media+"'\nnot supported by print service"+ps.getName());
    }

    /**
     * Logs the supported media, the attributes and the doc flavors of a print service.
     **/
    static void printPrintServiceAttributesAndDocFlavors( PrintService prserv ) {
        // s1 holds the previous flavor's MIME type, so a run of flavors that share one type is
        // logged once.
        String s1=null;
        Attribute[] prattr = prserv.getAttributes().toArray();
        DocFlavor[] prdfl = prserv.getSupportedDocFlavors();
        Media[] med = (Media[]) prserv.getSupportedAttributeValues(Media.class, null, null);
        logger.info("printPrintServiceAttributesAndDocFlavors of " + prserv.getName());
        if (null != med && 0 < med.length) {
            for (int i = 0; i < med.length; i++) {
                Media mediaSize = med[i];
                logger.info("      Media-Attr[" + i + "]: " + mediaSize + " (" + mediaSize.getValue() + ") cat=" + mediaSize.getCategory().getName());
            }
        }
        if (null != prattr && 0 < prattr.length) {
            for (int i = 0; i < prattr.length; i++) {
                logger.info("      PrintService-Attribute[" + i + "]: " + prattr[i].getName() + " = " + prattr[i]);
            }
        }
        // Retrieve mime types in mime type groups for every group.
        if (null != prdfl && 0 < prdfl.length) {
            for (int i = 0; i < prdfl.length; i++) {
                String s2 = prdfl[i].getMimeType();
                if (null != s2) {
                    // Only consecutive repeats are suppressed; a MIME type that appears again
                    // after a different one is logged again.
                    if (!s2.equals(s1)) {
                        String media = prdfl[i].getMediaType();
                        logger.info("      PrintService-DocFlavor-Mime["+i+"]: " + s2 + " - " + media);
                    }
                }
                // Updated even when s2 is null, so a null entry ends a run and the next flavor is
                // logged.
                s1 = s2;
            }
        }
    }

    /**
     * Reads the file on every call and returns the service whose name equals the stored one
     * exactly, or null when none does, for example when no printer was ever stored and the name is
     * empty.
     */
    PrintService getConfiguredPrintService() {
        PrinterConfig pc = getPrinterConfig();
        List<PrintService> ps = getPrintServices();
        for (PrintService printService : ps) {
            if (printService.getName().equals(pc.getPrinterName())) {
                return printService;
            }
        }
        return null;
    }

    /**
     * Stores the name only if a listed service has it, keeping the paper format already stored;
     * false means nothing was written.
     */
    boolean setConfiguredPrintService( String printerName ) {
        List<PrintService> ps = getPrintServices();
        PrintService printService;
        for( int i=0; i<ps.size(); i++ ) {
            printService = ps.get(i);
            if( printService.getName().equals(printerName))  {
                PrinterConfig pc = getPrinterConfig();
                pc.setPrinterName(printerName);
                store(pc);
                return true;
            }
        }
        return false;
    }


    public static void main(String[] args) {
        PrinterUtils pu = new PrinterUtils();
        List<PrintService> printservices = pu.getPrintServices();
        // Keeps the services that have a media whose name contains "iso-a5", then logs each one's
        // details.
        printservices = pu.getPrintServices("iso-a5");
        int i = 0;
        PrintService printService;
        for( Iterator<PrintService> it = printservices.iterator(); it.hasNext(); i++ ) {
            printService = it.next();
            logger.info("Service[" + i+"]: "+printService.getName()); 
            printPrintServiceAttributesAndDocFlavors(printService);
        }
    }
}
