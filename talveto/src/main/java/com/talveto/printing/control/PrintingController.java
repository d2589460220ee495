/*
 * Front end for printing: it lists printers, resolves printer and media names to print services,
 * and prints PDF or HTML content fetched from a URL or passed as text. Each call creates its own
 * PrinterUtils, so every printer lookup refreshes the system list. PDF printing runs through three
 * printPDF overloads in turn: printer name to service, then download with an optional cookie into
 * memory, then a PDFBox job. HTML goes through printExtendedHTML or printHTML to a
 * DocumentRenderer. A null media name falls back to the main tray, and failures inside a job come
 * back as IOException.
 */
package com.talveto.printing.control;

import com.talveto.printing.boundary.ErrorMessage;
import com.talveto.printing.boundary.PrinterDialog;
import com.talveto.printing.entity.MediaSizeEnum;
import com.talveto.webserver.control.ConnectionManager;
import com.talveto.webserver.entity.ApplicationContext;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JFrame;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;
import org.apache.pdfbox.printing.PDFPrintable;
import org.json.simple.JSONArray;

public class PrintingController {

    ErrorMessage errorMessage;
    private static final Logger logger = ApplicationContext.getInstance().getLogger();

    public PrintingController() {
        errorMessage = new ErrorMessage();
    }

    public void setupPrinting() {
        // The dialog is created modal, so setVisible blocks until the user closes it.
        PrinterDialog dialog = new PrinterDialog(new JFrame(), true);
        dialog.setVisible(true);
    }

    public void printPrinterProperties(String printer) {
        PrinterUtils pu = new PrinterUtils();
        // A null printer name inspects the default service.
        PrintService ps = pu.getPrintService(printer);
        pu.printPrintServiceAttributesAndDocFlavors(ps);
    }

    /**
     * @return
	*/
    public String getJSONPrinterList() {
        List<PrintService> printServices = getPrinterList();
        return formatJSON(printServices);
    }

    public List<PrintService> getPrinterList() {
        PrinterUtils printerUtils = new PrinterUtils();
        return printerUtils.getPrintServices();
    }

    /**
     *
     * @param mediaSize
     * @return
     */
    public String getJSONPrinterList(String mediaSize) {
        // mediaSize must be the exact constant name, such as "A4"; any other string makes valueOf
        // throw IllegalArgumentException.
        MediaSizeEnum ms = MediaSizeEnum.valueOf(mediaSize);
        String rex = regexFromMediaSize(ms);
        PrinterUtils printerUtils = new PrinterUtils();
        List<PrintService> printServices = printerUtils.getPrintServices(rex);
        return formatJSON(printServices);
    }

    private String regexFromMediaSize(MediaSizeEnum ms) {
        switch( ms ) {
            case A4: return "iso-a4";
            case A5: return "iso-a5";
            // These patterns are searched for inside media names, and the bar is alternation: "51
            // x|51mm" matches a name that contains either "51 x" or "51mm".
            case LABEL_51: return "51 x|51mm";
            case LABEL_72: return "72 x|72mm";
            case LABEL_80: return "80 x|80mm";
            default: return "*";
        }
    }

    /**
     *
     * @param printServices
     * @return
     */
    public JSONArray asJSONArray(List<PrintService> printServices) {
        JSONArray list = new JSONArray();
        // Names keep the lookup order, and the JSON form is an array of strings such as
        // ["P1","P2"].
        for (PrintService printService : printServices) {
            String name = printService.getName();
            list.add(name);
        }
        return list;
    }

    /**
     *
     * @param printServices
     * @return
     */
    private String formatJSON(List<PrintService> printServices) {
        return asJSONArray(printServices).toJSONString();
    }

    Media getMedia(PrintService ps, String mediaName ) throws UnsupportedMediaException {
        // A null name is not an error: callers then use the main tray, whereas an unknown name
        // throws UnsupportedMediaException.
        if( mediaName == null ) {
            return null;
        }
        return PrinterUtils.getMedia(ps,mediaName);
    }

    /**
     *
     * @return
     */
    public String getDefaultPrinter() {
        PrinterUtils pu = new PrinterUtils();
        PrintService ps = pu.getDefaultPrintService();
        if( ps != null ) {
            return ps.getName();
        }
        // An empty string, not null, signals that no default printer exists.
        return "";
    }

    public void printPDF(String urlString, String printerName, int copies, String cookie )
            throws IOException, PrinterException, MalformedURLException, UnsupportedMediaException, NoSuchAlgorithmException, KeyManagementException {
        // Passes no media name, so each page keeps its own format.
        printPDF( urlString, printerName, null, copies, cookie );
    }

    /**
     * Print PDF and control the physical paper format
     * @param urlString
     * @param printerName
     * @param mediaName
     * @param copies
     * @throws IOException
     * @throws PrinterException
     * @throws MalformedURLException
     * @throws UnsupportedMediaException
     */
    public void printPDF(String urlString, String printerName, String mediaName, int copies, String cookie )
            throws IOException, PrinterException, MalformedURLException, UnsupportedMediaException, NoSuchAlgorithmException, KeyManagementException {
        // The URL is parsed before any printer lookup, so a malformed address fails first with
        // MalformedURLException; a null printerName selects the default service.
        URL url = new URL(urlString);
        PrinterUtils pu = new PrinterUtils();
        PrintService service;
        if( ( service=pu.getPrintService(printerName) ) == null ) {
            throw new PrinterException("Printer not configured");
        }
        printPDF(url,service,mediaName,copies,cookie);
    }

    private void printPDF(URL url, PrintService service, String mediaName, int copies, String cookie )
			throws IOException, PrinterException, UnsupportedMediaException, NoSuchAlgorithmException, KeyManagementException {
        ConnectionManager cm = new ConnectionManager();
        URLConnection conn = cm.getConnection(url);

		conn.setDoInput(true);
        // The cookie header is added only for a non-empty value, and it has to be set before
        // connect() because request properties cannot change once connected.
        if (cookie != null && ! cookie.equals("")) {
            conn.setRequestProperty("Cookie", cookie);
        }
		conn.connect();
        InputStream is = conn.getInputStream();

        // getContentLength is -1 when the server sends no length, so this log is only
        // informational; the loop below reads until the end of the stream.
        logger.info("Stream size: "+conn.getContentLength());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Use 8K blocks
        BufferedInputStream bis = new BufferedInputStream(is);
        int read;
        byte[] buffer = new byte[8192];
        try {
            // The whole document is buffered in memory because PDFBox loads it from a byte array;
            // the loop ends when read returns -1 at the end of the stream.
            while ((read = bis.read(buffer, 0, 8192)) > 0) {
                baos.write(buffer, 0, read);
            }
        } finally {
            is.close();
        }
        logger.info("Read: "+baos.size()+" bytes");
        PDDocument pdfFile = PDDocument.load(baos.toByteArray());
        try {
            printPDF(pdfFile,service,mediaName,copies);
        } finally {
            pdfFile.close();
        }
    }

    /**
     * Print a PDF on the given print service.
     *
     * @param document
     * @param service - the print service
     * @param mediaName - the media size or null for default paper format
     * @param copies - number of copies
     * @throws PrinterException
     */
    private void printPDF( PDDocument document, PrintService service, String mediaName, int copies )
            throws PrinterException, IOException {

        PrinterJob pjob = PrinterJob.getPrinterJob();
        pjob.setPrintService(service);
        pjob.setJobName("testdruckt");
        PDFPageable pageable = new PDFPageable(document);
        pjob.setPageable(pageable);
        // A count of 1 or less leaves the job's default copy count.
        if (copies > 1) {
            pjob.setCopies(copies);
        }

        try {
            // Any failure from here on, including UnsupportedMediaException for an unknown media
            // name, leaves this method wrapped in an IOException.
            Media media = getMedia(service, mediaName);
            if (media == null) {
                // Without a named media, the request asks for the main tray and the pageable keeps
                // each page's own size.
                media = MediaTray.MAIN;
            }

            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(media);
            // A named media gets the pages fitted onto its paper, instead of each page's own size.
            if (mediaName != null) {
                // setPrintable replaces the pageable set above, and the page format comes from the
                // job for the requested media, for example iso-a5 paper.
                pjob.setPrintable(new PDFPrintable(document), pjob.getPageFormat(aset));
            }
            pjob.print(aset);

        } catch (Exception ex) {
            throw new IOException(ex);
        }

    }

	public boolean printExtendedHTML(String urlString, String printerName, int copies, String cookie, boolean plain)
			throws IOException, PrinterException, MalformedURLException, NoSuchAlgorithmException, KeyManagementException {
		URL url = new URL(urlString);
		// In plain mode the page is fetched here as UTF-8 text and printed as HTML on the main
		// tray; otherwise the renderer fetches the URL itself, using the cookie.
		if( plain ) {
            ConnectionManager cm = new ConnectionManager();
            URLConnection connect = cm.getConnection(url);
            if (cookie != null && ! cookie.equals("")) {
                connect.setRequestProperty("Cookie", cookie);
            }
            InputStream is = connect.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "UTF8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                // the line breaks stay, so words on adjacent lines stay apart
                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } finally {
                // Closing the reader also closes the connection's input stream beneath it.
                br.close();
            }
            // The printer lookup happens inside printHTML, so an unknown printer surfaces here as
            // an IOException rather than the PrinterException thrown on the other path.
            printHTML(sb.toString(), printerName, null, copies);
            return true;
        }
		PrinterUtils pu = new PrinterUtils();
        PrintService service;
		if( ( service=pu.getPrintService(printerName) ) == null ) {
            throw new PrinterException("Printer not configured");
        }
        try {
            DocumentRenderer dr = new DocumentRenderer(service);
            dr.setDocument(url, cookie);
            dr.setCopies(copies);
            dr.print(false);
			// Both paths return true on success and throw otherwise.
			return true;
        }
        catch( Exception ex ) {
            throw new IOException(ex);
        }
    }

    public String stringValidator(String in){
        // Maps the empty string to null and returns any other value unchanged; a null argument
        // throws NullPointerException at in.equals.
        if(in.equals("") || in.isEmpty()) in=null;
        return in;
    }

    /**
     *
     * @param htmlText
     * @param mediaName - the media name or null for default
     * @param copies
     * @throws IOException
     */
    public boolean printHTML( String htmlText, String printerName, String mediaName, int copies ) throws IOException {
        try {
            PrinterUtils pu = new PrinterUtils();
            PrintService service;
            // A null printerName means the default service; for an unknown name the
            // PrinterException is wrapped like every other failure below.
            if( ( service=pu.getPrintService(printerName) ) == null ) {
                throw new PrinterException("Printer not configured");
            }
		// Todo: handle invalid Media
		    Media m = getMedia( service, mediaName );
			if( m == null ) {
				m = MediaTray.MAIN;
			}
            return printHTML(service, htmlText, m, copies);
        }
        catch( Exception ex ) {
            throw new IOException(ex);
        }
    }

    /**
     * @param service - printservice
     * @param htmlText - a valid html text representation
     * @param media - page paper format or null for default
     * @param copies - number of copies
     * @throws IOException
     */
	private boolean printHTML(PrintService service, String htmlText, Media media, int copies) throws IOException {
        try {
            DocumentRenderer dr = new DocumentRenderer(service);
            if (media != null) {
                dr.setMedia(media);
            }
            // The kit's view factory marks each image view to load synchronously, so images are in
            // place when the views are built instead of arriving after rendering.
            HTMLEditorKit kit = new HTMLEditorKit() {

                public ViewFactory getViewFactory() {
                    return new HTMLFactory() {

                        public View create(Element elem) {
                            View view = super.create(elem);
                            if (view instanceof ImageView) {
                                ((ImageView) view).setLoadsSynchronously(true);
                            }
                            return view;
                        }
                    };
                }
            };

            HTMLDocument doc = (HTMLDocument)kit.createDefaultDocument();
            Element root = doc.getRootElements()[0];
            URL base = new URL("http://www.vendor.example");
            // The base is set before the text is inserted, so relative image and link addresses in
            // htmlText resolve against it.
            doc.setBase(base);
            // The text becomes the first content of the root element of an otherwise empty
            // document.
            doc.insertAfterStart(root, htmlText);
            // Rendering of html text.
            dr.setDocument(doc, kit);
            dr.setCopies(copies);
            dr.print(false);
            return true;
        }
        catch( Exception ex ) {
            throw new IOException(ex);
        }
    }
}
