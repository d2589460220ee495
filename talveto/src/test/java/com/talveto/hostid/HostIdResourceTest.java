/*
 * Checks the host identification endpoints and the HostIdV3 command-line entry. The hostname
 * answer must equal the JVM's local host name. The host id may come from the endpoint or from the
 * line that main logs. Either way it is hex that decrypts with the TokenIssuer private key into
 * four colon-separated fields, and assertHostId checks each field. To check the hash field,
 * assertHostId recomputes the host serial from the Linux DMI file or the machine-id file.
 */
package com.talveto.hostid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveto.TestServer;
import com.talveto.stubs.TokenIssuer;
import com.talveto.webserver.entity.ApplicationContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

class HostIdResourceTest {

    @Test
    void hostnameAnswersTheLocalHostName() throws Exception {
        JsonNode response = new ObjectMapper().readTree(TestServer.getSigned("/hostident/hostname", null)).get("response");
        assertEquals(200, response.get("code").asInt());
        assertEquals(InetAddress.getLocalHost().getHostName(), response.get("value").asText());
    }

    @Test
    void hostidDecryptsToTheVersion3IdOfThisHost() throws Exception {
        JsonNode response = new ObjectMapper().readTree(TestServer.getSigned("/hostident/hostid", null)).get("response");
        assertEquals(200, response.get("code").asInt());
        assertHostId(response.get("value").asText());
    }

    @Test
    void mainLogsTheHostId() throws Exception {
        List<String> messages = new ArrayList<>();
        // Collects every log message so that the Hostid line written by main can be found
        // afterwards; flush and close have nothing to release.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler goes on the application-wide logger and is removed in finally, so later
        // logging doesn't keep filling this list even if main throws.
        Logger logger = ApplicationContext.getInstance().getLogger();
        logger.addHandler(handler);
        try {
            HostIdV3.main(new String[0]);
        } finally {
            logger.removeHandler(handler);
        }
        // orElseThrow fails the test when main logged no line starting with the prefix.
        String line = messages.stream().filter(m -> m.startsWith("Hostid: ")).findFirst().orElseThrow();
        assertHostId(line.substring("Hostid: ".length()));
    }

    /** Decrypts the hex id with the stand-in private key and checks each of its parts. */
    private static void assertHostId(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, TokenIssuer.privateKey());
        // The decrypted bytes are decoded as ISO-8859-1, one char per byte, and then split on
        // colons.
        String[] id = new String(cipher.doFinal(HexFormat.of().parseHex(encrypted)), StandardCharsets.ISO_8859_1).split(":");
        assertEquals(4, id.length);
        assertEquals("3", id[0]);
        // Field 1 must be the SHA-1 of the host serial, written as 40 uppercase hex digits.
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(hostSerial().getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(HexFormat.of().withUpperCase().formatHex(sha), id[1]);
        // Field 2 is parsed as yyyyMMddHHmmssZ. It must be no later than now and less than a
        // minute old, so the id was made during this call. Because the format stops at seconds, a
        // timestamp cut to the second can't land after the current millisecond.
        long age = System.currentTimeMillis() - new SimpleDateFormat("yyyyMMddHHmmssZ").parse(id[2]).getTime();
        assertTrue(age >= 0 && age < 60_000, id[2]);
        // Field 3 must be exactly 16 uppercase hex digits.
        assertTrue(id[3].matches("[0-9A-F]{16}"), id[3]);
    }

    /** The serial the native library reads on Linux: the DMI product serial, else the machine id. */
    private static String hostSerial() throws Exception {
        // If the DMI file is missing, unreadable or blank after trimming, /etc/machine-id is read
        // instead; if that file is also missing, the read throws.
        File dmi = new File("/sys/class/dmi/id/product_serial");
        String serial = dmi.canRead() ? Files.readString(dmi.toPath()).trim() : "";
        return serial.isEmpty() ? Files.readString(new File("/etc/machine-id").toPath()).trim() : serial;
    }
}
