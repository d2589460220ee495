/*
 * Opens the About window in a chosen language and lets it check the latest version that
 * VendorServer reports. The tests then read the window's texts and its download button. With the
 * latest version equal to the release, the window shows the success text and hides the button.
 * With a higher version, it shows the error text and a download link for that language. If the
 * version service is missing or unreachable, the loading text stays. Each test leaves the
 * language, the latest version and the system configuration as it found them.
 */
package com.talveto.webserver.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveto.Windows;
import com.talveto.stubs.VendorServer;
import com.talveto.webserver.entity.ApplicationContext;
import com.talveto.webserver.entity.SystemConfiguration;
import com.talveto.webserver.entity.UserConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The running version is the build's 1.0.0-SNAPSHOT; the vendor server stand-in names the latest. */
class AboutFrameTest {

    /**
     * This is the bundle the window is given, so expected texts follow the same locale as the
     * window.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("resources/Bundle");

    /**
     * Kept in a field so that close() can dispose whichever window the test opened.
     */
    private AboutFrame frame;

    @BeforeAll
    static void start() throws Exception {
        // One vendor server serves every test in the class; each test only changes its latest
        // version.
        VendorServer.start();
    }

    @AfterEach
    void close() {
        // Resets to 1.0.0 so that a test which raised the version does not leak into the next one.
        VendorServer.setLatestVersion("1.0.0");
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * Sets the language only while the window is built, then restores it in finally, even if the
     * constructor throws. The German test shows that the window reads the language at this point.
     */
    private AboutFrame checked(String language) {
        UserConfiguration config = ApplicationContext.getInstance().getUserConfiguration();
        String configured = config.getLanguage();
        config.setLangue(language);
        try {
            frame = new AboutFrame(BUNDLE);
        } finally {
            config.setLangue(configured);
        }
        frame.setVisible(true);
        // Runs the version check against the vendor server and updates the labels and the button.
        frame.checkAndUpdate();
        return frame;
    }

    @Test
    void theCurrentVersionShowsTheSuccessText() throws Exception {
        // Same as the release, so the success text appears and the download button stays hidden.
        VendorServer.setLatestVersion("1.0.0");
        AboutFrame about = checked("en");
        assertTrue(Windows.texts(about.getContentPane()).contains(BUNDLE.getString("successMessageVersion")));
        assertTrue(Windows.texts(about.getContentPane()).contains("Version: 1.0.0-SNAPSHOT"));
        assertFalse(Windows.button(about.getContentPane(), BUNDLE.getString("downloadButton")).isVisible());
    }

    @Test
    void aHigherVersionShowsTheErrorTextAndTheEnglishDownload() throws Exception {
        // 1.2.0 is above 1.0.0, so the error text appears and the button links to the 1.2.0
        // download.
        VendorServer.setLatestVersion("1.2.0");
        AboutFrame about = checked("en");
        assertTrue(Windows.texts(about.getContentPane()).contains(BUNDLE.getString("errorMessageVersion")));
        AbstractButton download = Windows.button(about.getContentPane(), BUNDLE.getString("downloadButton"));
        assertTrue(download.isShowing());
        assertEquals("http://localhost/download/en/1.2.0", download.getToolTipText());
        // no browser on this machine: the press only logs that, and the window stays
        Windows.press(download);
        assertTrue(about.isShowing());
    }

    @Test
    void germanAsTheConfiguredLanguageGivesTheGermanDownload() throws Exception {
        VendorServer.setLatestVersion("1.2.0");
        // The configured "DEU" becomes "de" in the download URL.
        AboutFrame about = checked("DEU");
        assertEquals("http://localhost/download/de/1.2.0",
                Windows.button(about.getContentPane(), BUNDLE.getString("downloadButton")).getToolTipText());
    }

    @Test
    void aVersionServiceThatFailsOrCannotBeReachedKeepsTheLoadingText() throws Exception {
        // The first URL is a path the local server does not serve. The second uses port 1, where
        // nothing listens, so the connection fails.
        for (String service : new String[] {"http://localhost/versionservice-none/version.xml", "http://localhost:1/version.xml"}) {
            // a second system configuration file merges into the one that the program loaded
            File file = File.createTempFile("bssl", ".cfg");
            file.deleteOnExit();
            // The file holds a single key, so only the service URL changes.
            Files.writeString(file.toPath(), "com.talveto.bssl.serviceurl=" + service);
            new SystemConfiguration(file);
            try {
                AboutFrame about = checked("en");
                assertTrue(Windows.texts(about.getContentPane()).contains(BUNDLE.getString("loadingMessageVersion")));
                // Disposed inside the loop, because the frame field only holds the last window for
                // close().
                about.dispose();
            } finally {
                // Reloading the file named by bssl.config puts the original service URL back for
                // later tests.
                new SystemConfiguration(new File(System.getProperty("bssl.config")));
            }
        }
    }

    @Test
    void mainOpensTheWindowWithTheDefaultTexts() throws Exception {
        // Saved so that whatever look and feel main installs does not carry into other tests.
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        try {
            AboutFrame.main(new String[0]);
            // Stored in the field so that close() disposes the window that main opened.
            frame = Windows.showing(AboutFrame.class);
            assertEquals(BUNDLE.getString("about"), frame.getTitle());
            assertTrue(Windows.texts(frame.getContentPane()).contains(BUNDLE.getString("hours")));
        } finally {
            UIManager.setLookAndFeel(lookAndFeel);
        }
    }
}
