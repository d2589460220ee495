/*
 * Drives the drawer open endpoint with signed requests. It checks the JSON reply and the exact
 * bytes that reach the Drawer print queue for each drawer number. An unknown printer name must
 * come back as a wrapped 500 error.
 */
package com.talveto.drawers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talveto.CupsQueue;
import com.talveto.TestServer;

import org.junit.jupiter.api.Test;

/**
 * The cash drawer job through the running service: the bytes that reach the drawer's queue.
 */
class DrawerJobsTest {

    @Test
    void openSendsBothDrawerCommandsInOrderForTheNamedDrawer() throws Exception {
        // Drawer numbers 1 and 2 each have their own ten-byte sequence, and each is compared whole
        // and in order.
        assertOpens("1", new byte[]{0x1B, 0x07, 0x0B, 0x37, 0x07, 0x1B, 0x70, 0x00, 0x50, 0x50});
        assertOpens("2", new byte[]{0x1B, 0x07, 0x0B, 0x37, 0x1A, 0x1B, 0x70, 0x01, 0x50, 0x50});
    }

    @Test
    void openOnAnUnknownPrinterAnswersTheWrappedError() throws Exception {
        assertEquals("{\"response\":{\"code\":500,\"status\":\"error\",\"message\":\"printer is not configured\"}}",
                TestServer.getSigned("/drawer/open", "printername=nosuchdrawer"));
    }

    private static void assertOpens(String drawerNumber, byte[] expected) throws Exception {
        // The queue is marked before the request is sent, and its bytes are awaited only after the
        // 200 reply has been checked.
        CupsQueue queue = CupsQueue.mark("Drawer");
        assertEquals("{\"response\":{\"code\":200,\"status\":\"success\",\"message\":null}}",
                TestServer.getSigned("/drawer/open", "printername=Drawer&drawernum=" + drawerNumber));
        assertArrayEquals(expected, queue.awaitBytes(10));
    }
}
