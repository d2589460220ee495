package com.talveto.logdisplay.control;

import com.talveto.webserver.entity.ApplicationContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Level;

/**
 * Reads the log file.
 */
public class LogController {

    /**
     * Returns the content of the log file named by the user configuration.
     *
     * @return the log content, or the error's message when it cannot be read
     */
    public String getLogContent() {
        String path = ApplicationContext.getInstance().getUserConfiguration().getLoggingPath();
        try {
            return new String(Files.readAllBytes(Paths.get(path)), Charset.defaultCharset());
        } catch (IOException ex) {
            ApplicationContext.getInstance().getLogger().log(Level.WARNING, ex.getMessage(), ex);
            return ex.getMessage();
        }
    }
}
