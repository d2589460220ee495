/*
 * Sends signed printing requests to the running service and checks what reaches the CUPS queues. A
 * local HttpServer on a free port serves a one-page A5 PDF and a small HTML receipt. It records
 * the Cookie header of each fetch in a shared list, which tests clear first so they can show that
 * cookieString is passed on. Printed jobs are read back as PostScript and checked for a single
 * document and the requested copy count. Two tests drive PrinterDialog under a temporary user.home
 * to see whether the chosen printer gets saved.
 */
package com.talveto.printing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveto.CupsQueue;
import com.talveto.TestServer;
import com.talveto.printing.boundary.PrinterDialog;
import com.talveto.printing.control.PrintingController;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The printing jobs through the running service, against the CUPS queues of
 * stubs/setup.d/30-cups.sh: Office (the default), display and Drawer.
 */
class PrintingJobsTest {

    /**
     * Exact JSON of a successful print reply, shared by the print tests.
     */
    private static final String OK = "{\"response\":{\"code\":200,\"status\":\"success\",\"message\":\"successfully printed\"}}";

    private static HttpServer pages;
    /**
     * Filled by the page server's handler threads and read by the tests; each test that asserts on
     * it clears it first.
     */
    private static final List<String> cookies = new ArrayList<>();

    @BeforeAll
    static void servePages() throws Exception {
        byte[] pdf = onePagePdf();
        // Port 0 lets the system pick a free port, and address() reads the port back from
        // getAddress().
        pages = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        pages.createContext("/doc.pdf", ex -> {
            // getFirst gives null when no Cookie header was sent, and that null is still added, so
            // the list size counts every fetch, cookie or not.
            cookies.add(ex.getRequestHeaders().getFirst("Cookie"));
            ex.getResponseHeaders().add("Content-Type", "application/pdf");
            // The exact length is declared up front, so the whole body has to be written before
            // the stream closes.
            ex.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(pdf);
            }
        });
        pages.createContext("/receipt.html", ex -> {
            cookies.add(ex.getRequestHeaders().getFirst("Cookie"));
            byte[] html = "<html><body><h1>Receipt</h1><pre>One coffee\n2.50</pre></body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
            ex.sendResponseHeaders(200, html.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(html);
            }
        });
        pages.start();
    }

    @AfterAll
    static void stopPages() {
        pages.stop(0);
    }

    @Test
    void printerListHasTheDefaultFirstThenTheOthersIgnoringCase() throws Exception {
        // The expected order is Office first as the default, then display before Drawer, which
        // only holds when names are compared ignoring case.
        assertEquals("{\"response\":{\"code\":200,\"status\":\"success\",\"message\":\"printerlist successfully fetched\",\"values\":[\"Office\",\"display\",\"Drawer\"]}}",
                TestServer.getSigned("/printing/printerlist", ""));
    }

    @Test
    void defaultPrinterIsTheDefaultQueue() throws Exception {
        assertEquals("{\"response\":{\"code\":200,\"status\":\"success\",\"message\":\"defaultprinter successfully fetched\",\"value\":\"Office\"}}",
                TestServer.getSigned("/printing/defaultprinter", ""));
    }

    @Test
    void printPdfFetchesWithTheCookieAndPrintsTheCopiesOnTheDefault() throws Exception {
        CupsQueue queue = CupsQueue.mark("Office");
        cookies.clear();
        // session%3Dabc is session=abc URL-encoded, and the page server must see exactly that as
        // the Cookie of the single fetch.
        assertEquals(OK, TestServer.getSigned("/printing/printpdf", "url=" + url("/doc.pdf") + "&copies=2&cookieString=session%3Dabc"));
        assertEquals(List.of("session=abc"), cookies);
        assertPostScript(queue.awaitJob(), 2);
    }

    @Test
    void printPdfOnANamedMediaFitsTheA5PageOntoItsPaper() throws Exception {
        CupsQueue queue = CupsQueue.mark("Office");
        // Called directly rather than over HTTP. The page is A5, and asking for na-letter must
        // yield a PostScript PageSize of 612 by 792 points, that is 8.5 by 11 inches at 72 points
        // per inch.
        new PrintingController().printPDF(address("/doc.pdf"), "Office", "na-letter", 1, null);
        assertTrue(new String(queue.awaitJob(), StandardCharsets.ISO_8859_1).contains("/PageSize [612.0 792.0]"));
    }

    @Test
    void printPdfOnAnUnknownPrinterAnswersTheWrappedError() throws Exception {
        assertEquals("{\"response\":{\"code\":500,\"status\":\"error\",\"message\":\"Printer not configured\"}}",
                TestServer.getSigned("/printing/printpdf", "printername=nosuchprinter&url=" + url("/doc.pdf")));
    }

    @Test
    void printHtmlRendersThePageOnTheNamedQueue() throws Exception {
        CupsQueue queue = CupsQueue.mark("Drawer");
        cookies.clear();
        // With plain=false the page is rendered, and the job must go to the named Drawer queue
        // rather than the default.
        assertEquals(OK, TestServer.getSigned("/printing/printHtml", "printername=Drawer&plain=false&cookieString=session%3Ddef&url=" + url("/receipt.html")));
        assertEquals(List.of("session=def"), cookies);
        assertPostScript(queue.awaitJob(), 1);
    }

    @Test
    void printHtmlPlainPrintsTheFetchedText() throws Exception {
        CupsQueue queue = CupsQueue.mark("Office");
        cookies.clear();
        assertEquals(OK, TestServer.getSigned("/printing/printHtml", "plain=true&copies=3&url=" + url("/receipt.html")));
        // Only the number of fetches is checked, because no cookieString is sent here.
        assertEquals(1, cookies.size());
        assertPostScript(queue.awaitJob(), 3);
    }

    @Test
    void printHtmlPlainKeepsTheLineBreaks() throws Exception {
        List<String> printed = new ArrayList<>();
        // The override captures the text instead of printing it, so the test sees what
        // printExtendedHTML passes on when plain is true.
        new PrintingController() {
            @Override
            public boolean printHTML(String htmlText, String printerName, String mediaName, int copies) {
                printed.add(htmlText);
                return true;
            }
        }.printExtendedHTML(address("/receipt.html"), null, 1, null, true);
        // The newline inside the pre block must still be there in the text passed on.
        assertTrue(printed.get(0).contains("<pre>One coffee\n2.50</pre>"));
    }

    @Test
    void printingSetupStoresThePrinterChosenWithOk(@TempDir Path home) throws Exception {
        String realHome = System.getProperty("user.home");
        // user.home points at a temp folder so the saved properties file lands there; the real
        // value is put back in finally.
        System.setProperty("user.home", home.toString());
        try {
            // The request only answers once the dialog is closed, so it runs on another thread
            // while this thread drives the dialog.
            CompletableFuture<String> reply = CompletableFuture.supplyAsync(() -> {
                try {
                    return TestServer.getSigned("/printing/printingsetup", "");
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            });
            PrinterDialog dialog = awaitDialog();
            // The combo box and button are changed on the event dispatch thread.
            SwingUtilities.invokeAndWait(() -> {
                find(dialog, JComboBox.class, null).setSelectedItem("display");
                find(dialog, JButton.class, "OK").doClick();
            });
            assertEquals("{\"response\":{\"code\":200,\"status\":\"success\",\"message\":\"setup menu successfully opened\"}}",
                    reply.get(30, TimeUnit.SECONDS));
            Properties props = new Properties();
            props.loadFromXML(Files.newInputStream(home.resolve(".printingApplet.properties")));
            assertEquals("display", props.getProperty("printerName"));
        } finally {
            System.setProperty("user.home", realHome);
            // Disposes every window still open, including the dialog's owner, even when an
            // assertion above failed.
            for (Window w : Window.getWindows()) {
                SwingUtilities.invokeAndWait(w::dispose);
            }
        }
    }

    @Test
    void okWithoutAnyPrinterClosesTheDialogWithoutSaving(@TempDir Path home) throws Exception {
        String realHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            SwingUtilities.invokeAndWait(() -> {
                PrinterDialog dialog = new PrinterDialog(new JFrame(), false);
                dialog.setVisible(true);
                // An empty model leaves no printer to choose when OK is pressed.
                find(dialog, JComboBox.class, null).setModel(new DefaultComboBoxModel<>());
                find(dialog, JButton.class, "OK").doClick();
                assertFalse(dialog.isShowing());
                dialog.getOwner().dispose();
            });
            // No properties file may appear when nothing was chosen.
            assertFalse(Files.exists(home.resolve(".printingApplet.properties")));
        } finally {
            System.setProperty("user.home", realHome);
        }
    }

    private static PrinterDialog awaitDialog() throws InterruptedException {
        // Polls up to 300 times, 100 ms apart, so about 30 seconds, for a showing PrinterDialog.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof PrinterDialog && w.isShowing()) {
                    return (PrinterDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no printer dialog shown");
    }

    /** The first component of the type (and the button text, when given) in the container's tree. */
    private static <T> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            // When text is given, the match is cast to JButton, so text only works with JButton
            // types; a null text accepts the first component of the type.
            if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) {
                return type.cast(c);
            }
            // Depth-first: a nested container is searched fully before the siblings that follow
            // it.
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String address(String path) {
        return "http://localhost:" + pages.getAddress().getPort() + path;
    }

    private static String url(String path) {
        // Encoded so the address can sit as one parameter value inside another query string.
        return URLEncoder.encode(address(path), StandardCharsets.UTF_8);
    }

    /** One PostScript job arrived, asking for the copies. */
    private static void assertPostScript(byte[] output, int copies) {
        String ps = new String(output, StandardCharsets.ISO_8859_1);
        assertTrue(ps.startsWith("%!PS-Adobe-3.0"));
        // The first and last PostScript headers are at the same position, so the job holds exactly
        // one document.
        assertEquals(ps.indexOf("%!PS-Adobe"), ps.lastIndexOf("%!PS-Adobe"));
        // The trailing space stops a count of 2 from matching a count such as 20.
        assertTrue(ps.contains("/NumCopies " + copies + " "));
    }

    private static byte[] onePagePdf() throws Exception {
        try (PDDocument doc = new PDDocument()) {
            // A5, so the letter test can check that the page is fitted onto other paper.
            PDPage page = new PDPage(PDRectangle.A5);
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 12);
                content.newLineAtOffset(72, 500);
                content.showText("Invoice 4711");
                content.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }
}
