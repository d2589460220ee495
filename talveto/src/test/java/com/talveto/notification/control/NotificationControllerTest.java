/*
 * Checks versionCompare, which must answer true only for a version newer than the running one.
 * VendorServer is started once, before the controller is built.
 */
package com.talveto.notification.control;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveto.stubs.VendorServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The running version is the build's 1.0.0-SNAPSHOT. */
class NotificationControllerTest {

    private static NotificationController controller;

    @BeforeAll
    static void start() throws Exception {
        VendorServer.start();
        controller = new NotificationController();
    }

    @Test
    void aHigherMajorMinorOrPatchIsNewer() throws Exception {
        assertTrue(controller.versionCompare("2.0.0"));
        assertTrue(controller.versionCompare("1.1.0"));
        assertTrue(controller.versionCompare("1.0.1"));
        // Patch 1 still beats patch 0 when the candidate carries the -SNAPSHOT suffix.
        assertTrue(controller.versionCompare("1.0.1-SNAPSHOT"));
    }

    @Test
    void theSameOrALowerVersionIsNotNewer() throws Exception {
        assertFalse(controller.versionCompare("1.0.0"));
        // The same numbers with the same suffix don't count as newer.
        assertFalse(controller.versionCompare("1.0.0-SNAPSHOT"));
        assertFalse(controller.versionCompare("0.9.9"));
    }
}
