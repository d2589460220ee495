package com.talveto.display.control;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hex conversions for the bytes sent to the customer display.
 */
public class CashRegisterUtils {

    /**
     * Returns the bytes as a hex string, two digits a byte.
     *
     * @param bytes the bytes
     * @return the hex string
     */
    public static String toHexString(byte[] bytes) {
        // Gives lowercase digits; an empty array gives an empty string.
        return Hex.encodeHexString(bytes);
    }

    /**
     * Returns the bytes that a hex string stands for.
     *
     * @param hex the hex string, two digits a byte
     * @return the bytes
     */
    public static byte[] hexToByteArray(String hex) {
        try {
            return Hex.decodeHex(hex);
        } catch (DecoderException ex) {
            // Odd length or a non-hex character ends here as an unchecked exception, so callers
            // need not catch it. Output of toHexString always decodes.
            throw new IllegalArgumentException(ex);
        }
    }
}
