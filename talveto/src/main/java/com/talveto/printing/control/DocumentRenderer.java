package com.talveto.printing.control;

import com.talveto.printing.entity.ExtendedJEditorPane;
import com.talveto.webserver.entity.ApplicationContext;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Media;
import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

/**
 * Prints a rendered HTML document on a print service. The document is laid out
 * to the imageable width of the page (scaled down when it is wider), and split
 * into pages by height, breaking above a text line where one would be cut.
 */
public class DocumentRenderer implements Printable {

    private static final Logger logger = ApplicationContext.getInstance().getLogger();

    private final PrintService service;
    private JEditorPane pane;
    private Media media;
    private int copies = 1;

    /**
     * -1 matches no real page width, so the first paginate call always lays the document out;
     * setPane sets it back to -1 for a new pane.
     */
    private double laidOutWidth = -1;
    private double scale = 1;
    /**
     * Top edge of each page in unscaled document coordinates; the list always has at least one
     * entry after paginate.
     */
    private final List<Double> pageTops = new ArrayList<>();
    private double documentHeight;

    /**
     * @param service - the print service the document is printed on
     */
    public DocumentRenderer(PrintService service) {
        this.service = service;
    }

    /**
     * Loads the page at the given URL, sending the cookie with the request.
     *
     * @param url - the page to print
     * @param cookie - the cookie header value or null
     * @throws IOException if the page cannot be loaded
     */
    public void setDocument(URL url, String cookie) throws IOException {
        ExtendedJEditorPane editorPane = new ExtendedJEditorPane();
        editorPane.setCookie(cookie);
        // loads the page and its images before setPage returns
        editorPane.setEditorKitForContentType("text/html", new SynchronousHTMLEditorKit());
        editorPane.setPage(url);
        logger.info("Loaded " + url + " for printing");
        setPane(editorPane);
    }

    /**
     * Uses an already built document.
     *
     * @param document - the html document
     * @param kit - the editor kit that renders it
     */
    public void setDocument(HTMLDocument document, HTMLEditorKit kit) {
        JEditorPane editorPane = new JEditorPane();
        editorPane.setEditorKit(kit);
        editorPane.setDocument(document);
        setPane(editorPane);
    }

    /**
     * @param media - the paper format or tray to print on
     */
    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * @param copies - number of copies
     */
    public void setCopies(int copies) {
        this.copies = copies;
    }

    /**
     * Prints the document on the print service.
     *
     * @param showDialog - show the print dialog first; nothing is printed when it is cancelled
     * @throws PrinterException
     */
    public void print(boolean showDialog) throws PrinterException {
        PrinterJob pjob = PrinterJob.getPrinterJob();
        pjob.setPrintService(service);
        pjob.setPrintable(this);
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        if (media != null) {
            aset.add(media);
        }
        // Zero or a negative count adds no Copies attribute, so the service default applies.
        if (copies > 0) {
            aset.add(new Copies(copies));
        }
        // The dialog may change the attribute set, and those changes are then used for printing.
        if (showDialog && !pjob.printDialog(aset)) {
            logger.info("Printing cancelled");
            return;
        }
        pjob.print(aset);
    }

    /**
     * Paints one page of the document.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        if (pane == null) {
            return NO_SUCH_PAGE;
        }
        // Runs on every page request but only lays out again when the imageable width changes, so
        // all pages of one job share the same page tops.
        paginate(pageFormat);
        if (pageIndex >= pageTops.size()) {
            return NO_SUCH_PAGE;
        }
        double top = pageTops.get(pageIndex);
        // The last page ends at the document height rather than at a full page height.
        double bottom = pageIndex + 1 < pageTops.size() ? pageTops.get(pageIndex + 1) : documentHeight;
        Graphics2D g2 = (Graphics2D) graphics;
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2.scale(scale, scale);
        // Shifting up by top and clipping to [top, bottom) paints only this page's slice, so a
        // line pushed to the next page is not also painted cut off here.
        g2.translate(0, -top);
        g2.clip(new Rectangle2D.Double(0, top, pane.getWidth(), bottom - top));
        pane.print(g2);
        return PAGE_EXISTS;
    }

    private void setPane(JEditorPane editorPane) {
        editorPane.setEditable(false);
        pane = editorPane;
        // Forces paginate to lay out the new pane even if the page width is unchanged.
        laidOutWidth = -1;
    }

    /**
     * Lays the document out to the imageable width and finds the top of each page.
     */
    private void paginate(PageFormat pageFormat) {
        double width = pageFormat.getImageableWidth();
        if (width == laidOutWidth) {
            return;
        }
        laidOutWidth = width;
        // A very large height keeps the height from limiting the layout, so the preferred height
        // covers the whole document.
        pane.setSize((int) width, Integer.MAX_VALUE / 2);
        Dimension preferred = pane.getPreferredSize();
        scale = 1;
        if (preferred.width > width) {
            // wider than the page: lay out at its own width and scale it down
            scale = width / preferred.width;
            pane.setSize(preferred.width, Integer.MAX_VALUE / 2);
            preferred = pane.getPreferredSize();
        }
        // The pane is shrunk to its content height so that printing paints the document only.
        pane.setSize(pane.getWidth(), preferred.height);
        documentHeight = preferred.height;

        // Page height in document units: with an imageable height of 648 and scale 0.75, each page
        // holds 864 units.
        double pageHeight = pageFormat.getImageableHeight() / scale;
        pageTops.clear();
        double top = 0;
        // do-while yields one page even for an empty document of height 0.
        do {
            pageTops.add(top);
            // The next page starts where this one is cut. That is either the full page bottom or
            // the top of a line lying strictly below the current top.
            top = lineBreakAbove(top, top + pageHeight);
        } while (top < documentHeight);
        logger.info("Document laid out on " + pageTops.size() + " page(s), scale " + scale);
    }

    /**
     * @return the given bottom, or the top of the text line it would cut
     */
    private double lineBreakAbove(double top, double bottom) {
        // On the last page nothing follows, so no line needs to be kept whole.
        if (bottom >= documentHeight) {
            return bottom;
        }
        try {
            // Finds the text position at the cut height, measured at the left inset, and the line
            // box that holds it.
            int pos = pane.viewToModel2D(new Point2D.Double(pane.getInsets().left, bottom));
            Rectangle2D line = pane.modelToView2D(pos);
            // Moves the cut only if the line starts inside this page and runs past its bottom. A
            // line starting at or above top is taller than a page and is cut instead.
            if (line != null && line.getY() > top && line.getY() < bottom && line.getMaxY() > bottom) {
                return line.getY();
            }
        } catch (BadLocationException ex) {
            // If the position cannot be mapped, the page is cut straight at bottom.
            logger.fine(ex.getMessage());
        }
        return bottom;
    }

    /**
     * An html kit that loads the document and its images synchronously.
     */
    private static class SynchronousHTMLEditorKit extends HTMLEditorKit {

        @Override
        public Document createDefaultDocument() {
            HTMLDocument doc = (HTMLDocument) super.createDefaultDocument();
            // A negative priority makes the document load in the calling thread, so setPage
            // returns with the content in place.
            doc.setAsynchronousLoadPriority(-1);
            return doc;
        }

        @Override
        public ViewFactory getViewFactory() {
            return new HTMLFactory() {

                @Override
                public View create(Element elem) {
                    View view = super.create(elem);
                    // Images are loaded during layout, so their size is known before pages are
                    // measured.
                    if (view instanceof ImageView) {
                        ((ImageView) view).setLoadsSynchronously(true);
                    }
                    return view;
                }
            };
        }
    }
}
