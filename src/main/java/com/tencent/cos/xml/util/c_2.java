/*
 * Turns a byte array into lowercase hex text, two digits per byte.
 */
package com.tencent.cos.xml.util;

/** Bytes to a lowercase hex string. */
public class c_2 {

    public static String a(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf discards sign extension, so byte -1 gives "ff", high nibble first.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
