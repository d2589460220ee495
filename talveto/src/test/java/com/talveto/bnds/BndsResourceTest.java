/*
 * Drives the bnds endpoints of the running service through signed GET requests and checks their
 * wrapped JSON replies, reading the drive's state back through checkIfRunning after each start or
 * stop. The tests share one service and its drive state, so each test that starts the drive also
 * stops it. One test points the supportlib install folder in the system preferences at an empty
 * folder and puts the old value back afterwards.
 */
package com.talveto.bnds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talveto.TestServer;

import java.nio.file.Files;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

/** Runs against stubs/bndsctl.exe, which the setup names in the system preferences. */
class BndsResourceTest {

    /**
     * Each reply is wrapped under the root name response, with code, status and message in that
     * order; success carries a null message.
     */
    private static final String SUCCESS = "{\"response\":{\"code\":200,\"status\":\"success\",\"message\":null}}";
    private static final String FAILED = "{\"response\":{\"code\":16011,\"status\":\"error\",\"message\":\"error while executing\"}}";

    @Test
    void startedDriveRunsUntilStopped() throws Exception {
        assertEquals(SUCCESS, TestServer.getSigned("/bnds/startDocumentDrive", null));
        assertEquals("true", running());
        assertEquals(SUCCESS, TestServer.getSigned("/bnds/stopDocumentDrive", null));
        assertEquals("false", running());
    }

    @Test
    void driveLetterReachesTheTool() throws Exception {
        // A two-letter drive letter is answered with the failure reply, while the single letter X
        // starts the drive.
        assertEquals(FAILED, TestServer.getSigned("/bnds/startDocumentDrive", "driveLetter=XY"));
        assertEquals(SUCCESS, TestServer.getSigned("/bnds/startDocumentDrive", "driveLetter=X"));
        assertEquals("true", running());
        assertEquals(SUCCESS, TestServer.getSigned("/bnds/stopDocumentDrive", null));
    }

    @Test
    void isSupportedOnlyOnWindows() throws Exception {
        assertEquals("{\"response\":{\"code\":200,\"status\":\"success\",\"message\":\"false\"}}",
                TestServer.getSigned("/bnds/isSupported", null));
    }

    @Test
    void missingToolNeitherRunsNorStarts() throws Exception {
        Preferences node = Preferences.systemRoot().node("/com/talveto/supportlib");
        String instdir = node.get("instdir", null);
        // An empty temporary folder as instdir leaves no tool to find, so the drive can neither
        // report running nor start.
        node.put("instdir", Files.createTempDirectory("nobndsctl").toString());
        try {
            assertEquals("false", running());
            assertEquals(FAILED, TestServer.getSigned("/bnds/startDocumentDrive", null));
        } finally {
            // Putting the old folder back in finally keeps a failed assertion from leaving the
            // tool missing for the later tests.
            node.put("instdir", instdir);
        }
    }

    private static String running() throws Exception {
        String body = TestServer.getSigned("/bnds/checkIfRunning", null);
        // Keeps only true or false from the message field; a body whose message is neither comes
        // back whole, so the caller's equality check fails.
        return body.replaceAll(".*\"message\":\"(true|false)\".*", "$1");
    }
}
