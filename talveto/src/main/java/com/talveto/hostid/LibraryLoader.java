package com.talveto.hostid;

import com.talveto.webserver.entity.ApplicationContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads the native library of {@link HostSerial} from inside this jar.
 *
 * The build puts the library for the platform it builds on under
 * {@code /native/<os>-<arch>/}, e.g. {@code /native/linux-amd64/libhostserial.so} or
 * {@code /native/linux-aarch64/libhostserial.so}. The system cannot load a library from
 * inside a jar, so it is copied to a temporary file first.
 */
public final class LibraryLoader {
    private static final Logger logger = ApplicationContext.getInstance().getLogger();

    /**
     * Unpacks the native library of this OS and architecture from the jar into a temporary
     * file and loads it. A failure is logged; the native methods then throw
     * {@link UnsatisfiedLinkError} when called.
     */
    public static void loadNativeLibraryFromJar() {
        // os.name "Linux" gives "linux", "Windows 10" gives "windows", "Mac OS X" gives "mac".
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT).split(" ")[0];
        String libName = System.mapLibraryName("hostserial");
        String resource = "/native/" + os + "-" + System.getProperty("os.arch") + "/" + libName;
        try (InputStream in = LibraryLoader.class.getResourceAsStream(resource)) {
            if (in == null) {
                logger.severe("native library not found in jar: " + resource);
                return;
            }
            File tmp = File.createTempFile("hostserial", libName.substring(libName.lastIndexOf('.')));
            tmp.deleteOnExit();
            Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(tmp.getAbsolutePath());
            logger.info("loaded native library " + resource);
        } catch (IOException | UnsatisfiedLinkError ex) {
            logger.log(Level.SEVERE, "unable to load native library " + resource, ex);
        }
    }
}
