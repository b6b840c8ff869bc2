/*
 * Checks Sha1Util against the standard SHA-1 test vector for "abc", expecting lowercase hex.
 */
package com.tencent.cos.xml.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Sha1UtilTest {

    @Test
    public void hashesUtf8TextToLowercaseHex() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Sha1Util.sha1("abc"));
    }
}
