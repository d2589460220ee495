package com.talveto.webserver.control;

import com.talveto.webserver.entity.ApplicationContext;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;

import javax.imageio.ImageIO;

/**
 * Loads images from the classpath.
 */
public class ImageLoader {

    /**
     * Loads an image from the classpath.
     *
     * @param path classpath path of the image, starting with "/"
     * @return the image, or null when it cannot be loaded
     */
    public Image loadAndGetImage(String path) {
        // A leading "/" resolves from the classpath root; without it the path is relative to this
        // class's package.
        URL url = ImageLoader.class.getResource(path);
        if (url == null) {
            ApplicationContext.getInstance().getLogger().warning("Resource not found: " + path);
            return null;
        }
        try {
            // ImageIO.read also returns null when no reader recognises the format.
            return ImageIO.read(url);
        } catch (IOException ex) {
            ApplicationContext.getInstance().getLogger().log(Level.SEVERE, ex.getMessage(), ex);
            return null;
        }
    }
}
