package com.talveto.webserver.boundary;

import com.talveto.logdisplay.boundary.LogDisplay;
import com.talveto.webserver.control.ImageLoader;
import com.talveto.webserver.entity.ApplicationContext;

import com.sun.net.httpserver.HttpServer;

import java.awt.AWTException;
import java.awt.GraphicsEnvironment;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.net.URI;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Starts the program: serves the REST resources of com.talveto on localhost and shows the tray
 * icon whose menu opens the About window and the log window, or exits.
 */
public class TalvetoSystemTray {

    /**
     * The port of the REST service on localhost.
     */
    public static final int PORT = 8765;

    /**
     * Getting the logger at class load builds the ApplicationContext, so without the bssl.config
     * system property this class fails to initialise before main runs.
     */
    private static final Logger logger = ApplicationContext.getInstance().getLogger();

    /**
     * Starts the REST service on localhost.
     *
     * @return the running server
     */
    public static HttpServer startServer() {
        ResourceConfig config = new ResourceConfig().packages("com.talveto");
        HttpServer server = JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + PORT + "/"), config);
        logger.info("serving on port " + PORT);
        return server;
    }

    /**
     * Starts the service and, where the desktop has a system tray, the tray icon.
     *
     * @param args not used
     */
    public static void main(String[] args) {
        // Started before the tray check, so the REST service runs even when no tray icon can be
        // shown.
        final HttpServer server = startServer();
        if (GraphicsEnvironment.isHeadless() || !SystemTray.isSupported()) {
            logger.warning("no system tray: serving without the tray icon");
            return;
        }
        final ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        PopupMenu menu = new PopupMenu();
        MenuItem about = new MenuItem(bundle.getString("trayAbout"));
        about.addActionListener(e -> {
            AboutFrame frame = new AboutFrame(bundle);
            frame.setVisible(true);
            frame.checkAndUpdate();
        });
        MenuItem log = new MenuItem(bundle.getString("trayLog"));
        log.addActionListener(e -> new LogDisplay(bundle).setVisible(true));
        MenuItem exit = new MenuItem(bundle.getString("trayExit"));
        exit.addActionListener(e -> {
            // stop(0) does not wait for exchanges in progress; System.exit then also ends the AWT
            // event thread that keeps the tray alive.
            server.stop(0);
            System.exit(0);
        });
        menu.add(about);
        menu.add(log);
        menu.addSeparator();
        menu.add(exit);
        // The image must be on the classpath: a failed load comes back as null, and TrayIcon does
        // not accept a null image.
        TrayIcon icon = new TrayIcon(new ImageLoader().loadAndGetImage("/resources/images/talveto.gif"), "Talveto System Support Library", menu);
        icon.setImageAutoSize(true);
        try {
            // A failed add is only logged; the server keeps serving without the icon.
            SystemTray.getSystemTray().add(icon);
        } catch (AWTException ex) {
            logger.log(Level.WARNING, ex.getMessage(), ex);
        }
    }
}
