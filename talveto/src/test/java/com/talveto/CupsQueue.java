package com.talveto;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Reads what a CUPS queue of stubs/setup.d/30-cups.sh delivered: its stand-in device appends every
 * byte of a job to /var/spool/talveto/&lt;queue&gt;.out, some time after the job was sent.
 */
public final class CupsQueue {

    private static final long TIMEOUT_MS = 30000;

    private final Path file;
    private final long mark;

    private CupsQueue(String queue) throws IOException {
        file = Path.of("/var/spool/talveto", queue + ".out");
        // The file must already exist, or Files.size throws; its size now is the offset every
        // later read starts from.
        mark = Files.size(file);
    }

    /** Marks the queue's output as it is now; later reads return only what is appended after it. */
    public static CupsQueue mark(String queue) throws IOException {
        return new CupsQueue(queue);
    }

    /** Waits until at least the given number of bytes have arrived and returns all that arrived. */
    public byte[] awaitBytes(int count) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // The loop ends on the count or after 30 seconds; on timeout it returns what did arrive,
        // so the caller's comparison fails instead of hanging.
        while (Files.size(file) - mark < count && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // This gives bytes beyond the awaited count time to land, so surplus output is seen and
        // fails an exact comparison.
        Thread.sleep(300);
        byte[] all = Files.readAllBytes(file);
        return Arrays.copyOfRange(all, (int) mark, all.length);
    }

    /** Waits until a job has arrived and its output has stopped growing, and returns it. */
    public byte[] awaitJob() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        long size = Files.size(file);
        long stableSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Thread.sleep(200);
            long now = Files.size(file);
            if (now != size) {
                size = now;
                stableSince = System.currentTimeMillis();
            } else if (size > mark && System.currentTimeMillis() - stableSince > 1500) {
                break;
            }
        }
        byte[] all = Files.readAllBytes(file);
        return Arrays.copyOfRange(all, (int) mark, all.length);
    }
}
