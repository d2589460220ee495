package com.talveto.webserver.control;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Locale;

/**
 * Writes the configuration that Windows XP needs before the user configuration is read.
 */
public class FileManager {

    /**
     * Creates the application data folder of Windows XP and, when none is there, a user
     * configuration with the system's language.
     *
     * @throws UnsupportedEncodingException when UTF-8 is not available
     * @throws IOException when the file cannot be written
     */
    public static void writeConfigXP() throws UnsupportedEncodingException, IOException {
        // If APPDATA is unset the path begins with the text "null".
        File dir = new File(System.getenv("APPDATA") + "\\Brodos\\bssl");
        // The result is ignored; if the folder cannot be created, opening the file below throws.
        dir.mkdirs();
        File config = new File(dir, "bssluser.cfg");
        if (!config.exists()) {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(config), "UTF-8")) {
                // An existing file is never overwritten; for a German default locale this writes
                // com.talveto.bssl.language=DEU.
                writer.write("com.talveto.bssl.language=" + Locale.getDefault().getISO3Language().toUpperCase() + "\n");
            }
        }
    }
}
