package com.talveto.hostid;

/**
 * A class that uses native code to extract the hardware serial number.
 *
 * This class is responsible for loading the corresponding platform native code
 * from inside this jar.
 */
public final class HostSerial {
    static {
        // loads the native library from the jar
        LibraryLoader.loadNativeLibraryFromJar();
    }

    /**
     * This method must be implemented by the native code.
     *
     * @return the host serial number
     */
    native static String getHostSerial();
}
