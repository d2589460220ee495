package com.talveto.systeminfo.control;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Tells the version of the program.
 */
public class SystemInfoController {

    /**
     * Returns the program's version as the build wrote it.
     *
     * @return the version, such as "1.0.0" or "1.0.0-SNAPSHOT"
     * @throws IOException when the version file cannot be read
     */
    public String getVersion() throws IOException {
        Properties properties = new Properties();
        // try-with-resources closes the stream even when load throws.
        try (InputStream is = SystemInfoController.class.getResourceAsStream("/com/talveto/systeminfo/version.properties")) {
            if (is == null) {
                throw new IOException("version information not found");
            }
            properties.load(is);
        }
        // Returns null when the file loads but has no version key; only a missing file throws.
        return properties.getProperty("version");
    }
}
