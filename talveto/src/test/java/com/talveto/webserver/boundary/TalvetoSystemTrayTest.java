package com.talveto.webserver.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talveto.Windows;
import com.talveto.logdisplay.boundary.LogDisplay;
import com.talveto.stubs.VendorServer;

import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * Runs the whole program in a process of its own (it ends with System.exit and serves on the
 * program's port), so this class runs in a surefire JVM of its own where no TestServer holds it.
 */
class TalvetoSystemTrayTest {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("resources/Bundle");

    /** Starts the program, then uses its tray menu as a user would and prints what opens. */
    public static class User {
        public static void main(String[] args) throws Exception {
            VendorServer.start();
            TalvetoSystemTray.main(args);
            PopupMenu menu = SystemTray.getSystemTray().getTrayIcons()[0].getPopupMenu();
            for (int i = 0; i < menu.getItemCount(); i++) {
                System.out.println("> " + menu.getItem(i).getLabel());
            }
            // Item 0 is About, 1 is Log, 2 is the separator and 3 is Exit.
            choose(menu.getItem(0));
            print(Windows.showing(AboutFrame.class), BUNDLE.getString("successMessageVersion"));
            choose(menu.getItem(1));
            print(Windows.showing(LogDisplay.class), "serving on port " + TalvetoSystemTray.PORT);
            // The unknown path answers HTTP 200 while the program serves; the 404 travels in the
            // JSON body.
            System.out.println("> " + ((HttpURLConnection) url().openConnection()).getResponseCode());
            choose(menu.getItem(3));
            // Exit must end the process within these ten seconds; otherwise "still running" is
            // printed and the expected list fails.
            Thread.sleep(10000);
            System.out.println("> still running");
        }

        private static void choose(MenuItem item) throws Exception {
            // The listeners run on the event thread and finish before the next step looks up the
            // window they open.
            EventQueue.invokeAndWait(() -> {
                for (ActionListener l : item.getActionListeners()) {
                    l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
                }
            });
        }

        /** Prints the window's title and whether it shows the text. */
        private static void print(JFrame frame, String text) {
            System.out.println("> " + frame.getTitle());
            System.out.println("> " + Windows.texts(frame.getContentPane()).stream().anyMatch(t -> t.contains(text)));
        }
    }

    private static URL url() throws IOException {
        return new URL("http://localhost:" + TalvetoSystemTray.PORT + "/no/such/path");
    }

    @Test
    void theMenuOpensAboutAndLogAndExitEndsTheProgramAndItsServer() throws Exception {
        assertEquals(List.of("0", BUNDLE.getString("trayAbout"), BUNDLE.getString("trayLog"), "-", BUNDLE.getString("trayExit"),
                BUNDLE.getString("about"), "true", "Log-Display", "true", "200"), Windows.runMain(User.class));
        // Once the program has exited nothing serves its port, so the connection is refused.
        assertThrows(ConnectException.class, () -> ((HttpURLConnection) url().openConnection()).getResponseCode());
    }
}
