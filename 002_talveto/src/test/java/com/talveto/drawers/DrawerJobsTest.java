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
    void openSendsBothDrawerCommandsInOrder() throws Exception {
        CupsQueue queue = CupsQueue.mark("Drawer");
        assertEquals("{\"response\":{\"code\":200,\"status\":\"success\",\"message\":null}}",
                TestServer.getSigned("/drawer/open", "printername=Drawer&drawernum=1"));
        assertArrayEquals(new byte[]{0x1B, 0x07, 0x0B, 0x37, 0x07, 0x1B, 0x70, 0x00, 0x50, 0x50}, queue.awaitBytes(10));
    }

    @Test
    void openOnAnUnknownPrinterAnswersTheWrappedError() throws Exception {
        assertEquals("{\"response\":{\"code\":500,\"status\":\"error\",\"message\":\"printer is not configured\"}}",
                TestServer.getSigned("/drawer/open", "printername=nosuchdrawer"));
    }
}
