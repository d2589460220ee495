package com.talveto.printing.control;

import com.talveto.printing.boundary.ErrorMessage;
import com.talveto.printing.boundary.PrinterDialog;
import com.talveto.printing.entity.MediaSizeEnum;
import com.talveto.webserver.control.ConnectionManager;
import com.talveto.webserver.entity.ApplicationContext;
import com.sun.pdfview.PDFFile;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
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
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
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

import org.json.simple.JSONArray;

public class PrintingController {

    ErrorMessage errorMessage = new ErrorMessage();
    private static final Logger logger = ApplicationContext.getInstance().getLogger();

    public PrintingController() {
    }

    public void setupPrinting() {
        PrinterDialog dialog = new PrinterDialog(new JFrame(), true);
        dialog.setVisible(true);
    }

    public void printPrinterProperties(String printer) {
        PrinterUtils pu = new PrinterUtils();
        PrintService ps = pu.getPrintService(printer);
        PrinterUtils.printPrintServiceAttributesAndDocFlavors(ps);
    }

    public String getJSONPrinterList() {
        PrinterUtils printerUtils = new PrinterUtils();
        List<PrintService> printServices = getPrinterList();

        return formatJSON(printServices);
    }

    public List<PrintService> getPrinterList() {
        PrinterUtils printerUtils = new PrinterUtils();
        List<PrintService> printServices = printerUtils.getPrintServices();
        return printServices;
    }

    public String getJSONPrinterList(String mediaSize) {
        MediaSizeEnum ms = MediaSizeEnum.valueOf(mediaSize);
        String rex = regexFromMediaSize(ms);
        PrinterUtils printerUtils = new PrinterUtils();
        List<PrintService> printServices = printerUtils.getPrintServices(rex);
        return formatJSON(printServices);
    }

    private String regexFromMediaSize(MediaSizeEnum ms) {
	switch (ms) {
		case A4:
			return "iso-a4";
		case A5:
			return "iso-a5";
		case LABEL_72:
			return "72 x|72mm";
		case LABEL_51:
			return "51 x|51mm";
		case LABEL_80:
			return "80 x|80mm";
	}

	return "*";
    }

    public JSONArray asJSONArray(List<PrintService> printServices) {
        JSONArray list = new JSONArray();
        Iterator iterator = printServices.iterator();

        while (iterator.hasNext()) {
            PrintService ps = (PrintService) iterator.next();
            String name = ps.getName();
            list.add(name);
        }

        return list;
    }

    private String formatJSON(List<PrintService> printServices) {
        return asJSONArray(printServices).toJSONString();
    }

    Media getMedia(PrintService ps, String mediaName) throws UnsupportedMediaException {
        if (mediaName == null) {
            return null;
        }
        return PrinterUtils.getMedia(ps, mediaName);
    }

    public String getDefaultPrinter() {
        PrinterUtils pu = new PrinterUtils();
        PrintService ps = pu.getDefaultPrintService();
        if (ps != null) {
            return pu.getDefaultPrintService().getName();
        }
        return "";
    }

    public void printPDF(String urlString, String printerName, int copies, String cookie) throws IOException, PrinterException, MalformedURLException, UnsupportedMediaException, NoSuchAlgorithmException, KeyManagementException {
        printPDF(urlString, printerName, null, copies, cookie);
    }

    public void printPDF(String urlString, String printerName, String mediaName, int copies, String cookie) throws IOException, PrinterException, MalformedURLException, UnsupportedMediaException, NoSuchAlgorithmException, KeyManagementException {
        URL url = null;

        url = new URL(urlString);

        PrinterUtils pu = new PrinterUtils();
        PrintService service;

        if ((service = pu.getPrintService(printerName)) == null) {
            throw new PrinterException("Printer not configured");
        }

        printPDF(url, service, mediaName, copies, cookie);

    }

    private void printPDF(URL url, PrintService service, String mediaName, int copies, String cookie) throws IOException, PrinterException, UnsupportedMediaException, NoSuchAlgorithmException, KeyManagementException {

        ConnectionManager cm = new ConnectionManager();
        URLConnection conn = cm.getConnection(url);

        conn.setDoInput(true);
        if (cookie != null && !cookie.equals("")) {
            conn.setRequestProperty("Cookie", cookie);
        }
        conn.connect();

        InputStream is = conn.getInputStream();
        logger.info("Stream size: " + conn.getContentLength());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buffer = new byte[8192];
        int read = 0;
        while ((read = bis.read(buffer, 0, 8192)) > 0) {
            baos.write(buffer, 0, read);
        }

        logger.info("Read: " + baos.size() + " bytes");

        ByteBuffer bb = ByteBuffer.wrap(baos.toByteArray());
        PDFFile pdfFile = new PDFFile(bb);

        PDFPrintPage pages = new PDFPrintPage(pdfFile);

        PrinterJob pjob = PrinterJob.getPrinterJob();
        pjob.setPrintService(service);

        PageFormat pf = pjob.defaultPage();

        Paper paper = pf.getPaper();
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        pf.setPaper(paper);

        pjob.setJobName("exampleprintout");
        Book book = new Book();

        book.append(pages, pf, pdfFile.getNumPages());

        pjob.setPageable(book);

        if (copies > 1) {
            pjob.setCopies(copies);
        }

        try {
            Media media = getMedia(service, mediaName);
            if (media == null) {
                media = MediaTray.MAIN;
            }

            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(media);
            pjob.print(aset);

        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    public boolean printExtendedHTML(String urlString, String printerName, int copies, String cookie, boolean plain) throws IOException, PrinterException, MalformedURLException, NoSuchAlgorithmException, KeyManagementException {

        URL url = new URL(urlString);

        if (plain) {
            ConnectionManager cm = new ConnectionManager();
            URLConnection connect = cm.getConnection(url);

            if (cookie != null && !cookie.equals("")) {
                connect.setRequestProperty("Cookie", cookie);
            }

            InputStream is = connect.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "UTF8");
            BufferedReader br = new BufferedReader(isr);

            String line;

            StringBuilder sb = new StringBuilder();

            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            String html = sb.toString();
            printHTML(html, printerName, null, copies);

            return true;
        }

        PrinterUtils pu = new PrinterUtils();
        PrintService service = pu.getPrintService(printerName);

        if (service == null) {
            throw new PrinterException("Printer not configured");
        }

        try {
            DocumentRenderer dr = new DocumentRenderer(service);
            dr.setDocument(url, cookie);
            dr.setCopies(copies);
            dr.print(false);
            return true;

        } catch (Exception ex) {
            throw new IOException(ex);
        }

    }

    public String stringValidator(String in) {
        if (in.equals("") || in.isEmpty()) {
            in = null;
        }
        return in;
    }

    public boolean printHTML(String htmlText, String printerName, String mediaName, int copies) throws IOException {
        try {

            PrinterUtils pu = new PrinterUtils();
            PrintService service;

            if ((service = pu.getPrintService(printerName)) == null) {
                throw new PrinterException("Printer not configured");
            }

            Media m = getMedia(service, mediaName);
            if (m == null) {
                m = MediaTray.MAIN;
            }

            return printHTML(service, htmlText, m, copies);
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    private boolean printHTML(PrintService service, String htmlText, Media media, int copies) throws IOException {
        try {
            DocumentRenderer dr = new DocumentRenderer(service);
            if (media != null) {
                dr.setMedia(media);
            }

            // Images are loaded synchronously so they are present when the document is printed
            HTMLEditorKit kit = new HTMLEditorKit() {

                @Override
                public ViewFactory getViewFactory() {

                    return new HTMLFactory() {
                        @Override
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

            HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
            Element root = doc.getRootElements()[0];
            URL base = new URL("http://www.vendor.example");
            doc.setBase(base);
            doc.insertAfterStart(root, htmlText);
            dr.setDocument(doc, kit);
            dr.setCopies(copies);

            dr.print(false);

            return true;
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }
}
