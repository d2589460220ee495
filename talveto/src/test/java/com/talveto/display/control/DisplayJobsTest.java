/*
 * Calls each customer display endpoint of the running service with the display queue as printer,
 * and compares the bytes that queue receives with a sequence built from the command constants and
 * text. Each check marks the queue before its call, so only that call's output is compared, and
 * the reply must be the plain success wrapper. The error cases name an unknown printer, where the
 * controller raises a modal dialog that a helper thread closes so the request can return.
 */
package com.talveto.display.control;

import static com.talveto.display.control.CashRegisterDisplayCommands.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talveto.CupsQueue;
import com.talveto.TestServer;

import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The customer display jobs through the running service: the bytes that reach the display queue.
 */
class DisplayJobsTest {

    private static final String OK = "{\"response\":{\"code\":200,\"status\":\"success\",\"message\":null}}";

    @Test
    void clearLineClearsTheUpperLine() throws Exception {
        assertSent(bytes(cmd_cursor_home, cmd_clear_cursor_line_and_clear_string_mode), "/display/clearline", "line=1");
    }

    @Test
    void clearScreenSendsClear() throws Exception {
        assertSent(bytes(cmd_clr), "/display/clearscreen", "");
    }

    @Test
    void printTextWithoutItsOptionalFlagsWritesBothLines() throws Exception {
        // ESC Q B writes the lower line, as ESC Q A writes the upper one
        assertSent(bytes(cmd_clr, cmd_set_blink_off,
                new byte[]{0x1B, 0x51, 0x42}, "Total 12.50", cmd_end,
                cmd_write_string_character_to_upper_line, "Thank you", cmd_end),
                "/display/printtext", "textline1=Thank+you&textline2=Total+12.50");
    }

    @Test
    void showTimerShowsTheCounterWithItsText() throws Exception {
        assertSent(bytes(cmd_set_blink_off, cmd_display_counter, cmd_write_string_character_to_upper_line, "Waiting", cmd_end),
                "/display/showtimer/", "textline1=Waiting");
    }

    @Test
    void startMacroDefinesAndRunsABlinkingMacro() throws Exception {
        assertSent(bytes(cmd_start_end_delete_macro, cmd_clr, cmd_set_blink_off, "Welcome", cmd_set_blink_on,
                cmd_start_end_delete_macro, cmd_execute_macro),
                "/display/startmacro/", "text=Welcome&blinking=true");
    }

    @Test
    void setTimerSendsHourAndMinuteAsBytes() throws Exception {
        // Hour and minute go out as two raw bytes, 13 and 45, right after the counter command, not
        // as digit characters.
        assertSent(bytes(cmd_set_blink_off, cmd_set_and_display_counter, new byte[]{13, 45},
                cmd_write_string_character_to_upper_line, "Since", cmd_end),
                "/display/settimer/", "textline1=Since&hour=13&minute=45");
    }

    @Test
    void lineNumbersAreClampedToTheTwoLines() throws Exception {
        assertSent(bytes(cmd_cursor_home, cmd_clear_cursor_line_and_clear_string_mode), "/display/clearline", "line=0");
        assertSent(bytes(cmd_move_cursor_to_bottom_position, cmd_clear_cursor_line_and_clear_string_mode), "/display/clearline", "line=3");
    }

    @Test
    void longTextsAreCut() throws Exception {
        // scrolling: a short text cut at the last space within 20 characters, then the padded text cut to 80
        String late = "Special offer today only: two coffees for the price of one at the counter, ask staff now";
        // The 88-character text has its last space within 20 characters at position 20, giving the
        // 19-character upper text; with five spaces in front it is 93 characters, cut to 80.
        assertSent(bytes(cmd_clr, cmd_set_blink_off, cmd_cursor_home, "Special offer today", cmd_upper_line_msg_scroll_start,
                ("     " + late).substring(0, 80), cmd_end),
                "/display/printtext", "scrollingline=true&textline1=" + enc(late));
        // no space late enough: 18 characters and ".."
        String early = "Welcome to the Talveto shop";
        // The flag is also taken in upper case; here the padded text is 32 characters, under 80,
        // so it is sent whole.
        assertSent(bytes(cmd_clr, cmd_set_blink_off, cmd_cursor_home, "Welcome to the Tal..", cmd_upper_line_msg_scroll_start,
                "     " + early, cmd_end),
                "/display/printtext", "scrollingline=TRUE&textline1=" + enc(early));
        // the counter leaves 19 characters for the text
        assertSent(bytes(cmd_set_blink_off, cmd_display_counter, cmd_write_string_character_to_upper_line, "Your order is ready", cmd_end),
                "/display/showtimer/", "textline1=" + enc("Your order is ready now"));
    }

    @Test
    void unknownPrinterAnswers16020() throws Exception {
        // The failure comes back as an error wrapper with code 16020 and HTTP 200, since
        // TestServer.get would throw on any other status.
        assertEquals("{\"response\":{\"code\":16020,\"status\":\"error\",\"message\":\"error while executing\"}}",
                withErrorDialogClosed("/display/clearscreen", "printername=nosuchdisplay"));
        // an impossible hour falls back to the system clock, whose failure is answered too
        assertEquals("{\"response\":{\"code\":16020,\"status\":\"error\",\"message\":\"error while executing\"}}",
                withErrorDialogClosed("/display/settimer/", "printername=nosuchdisplay&hour=25&minute=0"));
    }

    /** Calls the path and closes the modal error dialog that the controller shows meanwhile. */
    private static String withErrorDialogClosed(String path, String query) throws Exception {
        // The request blocks while the modal dialog is up, so a separate thread looks for it,
        // polling every 100 ms for up to 30 seconds.
        Thread closer = new Thread(() -> {
            // the controller shows a modal error dialog: close it once it is up
            for (int i = 0; i < 300; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing()) {
                        // Disposing on the event thread closes the dialog, which lets the blocked
                        // request finish and send its reply.
                        SwingUtilities.invokeLater(w::dispose);
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        closer.start();
        String body = TestServer.getSigned(path, query);
        // Joining makes sure the closer has found a dialog or given up before the reply is
        // checked.
        closer.join();
        return body;
    }

    private static void assertSent(byte[] expected, String path, String query) throws Exception {
        // Marking before the call hides bytes left by earlier tests; awaitBytes then waits for at
        // least as many bytes as expected, or gives up after its timeout.
        CupsQueue queue = CupsQueue.mark("display");
        assertEquals(OK, TestServer.getSigned(path, "printername=display" + (query.isEmpty() ? "" : "&" + query)));
        assertArrayEquals(expected, queue.awaitBytes(expected.length));
    }

    private static byte[] bytes(Object... parts) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            // Strings become bytes in the platform's default charset, which matches for the plain
            // ASCII texts used here; any other part must be a byte array.
            out.write(part instanceof String ? ((String) part).getBytes() : (byte[]) part);
        }
        return out.toByteArray();
    }

    private static String enc(String text) {
        // Encodes as a form value in UTF-8, so spaces become plus signs, as in the hand-written
        // queries.
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
