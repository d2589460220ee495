/*
 * Tests the Swing log viewer against the real logging file. A unique line is logged and confirmed
 * in the file at the configured logging path. The test then finds that line in the window's text,
 * copies it to the system clipboard with the copy button and closes the window with the close
 * button. A second test runs main and checks that the button labels are shown, restoring the look
 * and feel afterwards.
 */
package com.talveto.logdisplay.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveto.Windows;
import com.talveto.webserver.entity.ApplicationContext;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class LogDisplayTest {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("resources/Bundle");

    @Test
    void showsTheLogFileCopiesItAllAndCloses() throws Exception {
        // The random UUID makes the line unique, so it can't match text left over from earlier
        // runs.
        String line = "log display test " + UUID.randomUUID();
        ApplicationContext.getInstance().getLogger().info(line);
        String file = new String(Files.readAllBytes(Paths.get(ApplicationContext.getInstance().getUserConfiguration().getLoggingPath())));
        assertTrue(file.contains(line));

        LogDisplay display = new LogDisplay(BUNDLE);
        display.setVisible(true);
        List<String> texts = Windows.texts(display.getContentPane());
        String shown = texts.stream().filter(t -> t.contains(line)).findFirst().orElseThrow();
        // The shown text must start with the whole file as just read, so the window holds
        // everything logged up to and including this line.
        assertTrue(shown.startsWith(file));

        Windows.press(Windows.button(display.getContentPane(), BUNDLE.getString("copyButton")));
        assertEquals(shown, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        Windows.press(Windows.button(display.getContentPane(), BUNDLE.getString("close")));
        // Once closed, the window is no longer displayable, which means it was disposed and not
        // just hidden.
        assertFalse(display.isDisplayable());
    }

    @Test
    void mainOpensTheWindowWithTheDefaultTexts() throws Exception {
        // Saved first so that a look and feel installed by main doesn't carry over into later
        // tests.
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        try {
            LogDisplay.main(new String[0]);
            LogDisplay display = Windows.showing(LogDisplay.class);
            assertTrue(Windows.texts(display.getContentPane()).containsAll(List.of(BUNDLE.getString("copyButton"), BUNDLE.getString("close"))));
            display.dispose();
        } finally {
            UIManager.setLookAndFeel(lookAndFeel);
        }
    }
}
