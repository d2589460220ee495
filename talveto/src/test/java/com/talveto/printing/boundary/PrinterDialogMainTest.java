/*
 * Runs PrinterDialog.main as a separate program through Windows.runMain. Its recorded output is
 * compared with the dialog title and texts from the resource bundle.
 */
package com.talveto.printing.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talveto.Windows;

import java.util.List;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class PrinterDialogMainTest {

    /** Runs PrinterDialog.main as its own program, prints what the dialog shows and presses Cancel. */
    public static class User {
        public static void main(String[] args) throws Exception {
            // main runs on its own thread so that this thread can go on to find the dialog and
            // press Cancel.
            new Thread(() -> PrinterDialog.main(args)).start();
            PrinterDialog dialog = Windows.showing(PrinterDialog.class);
            System.out.println("> " + dialog.getTitle());
            Windows.texts(dialog.getContentPane()).forEach(t -> System.out.println("> " + t));
            Windows.press(Windows.button(dialog.getContentPane(), ResourceBundle.getBundle("resources/Bundle").getString("Cancel")));
            // The expected list has no still-running entry, so the test passes only if pressing
            // Cancel ends the program within these ten seconds.
            Thread.sleep(10000);
            System.out.println("> still running");
        }
    }

    @Test
    void mainOpensTheDialogAndEndsOnCancel() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        assertEquals(List.of("0", bundle.getString("PrintDialogTitle"), bundle.getString("usePrinter"),
                bundle.getString("OK"), bundle.getString("Cancel")), Windows.runMain(User.class));
    }
}
