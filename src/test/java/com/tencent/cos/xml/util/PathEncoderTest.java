/*
 * Checks that PathEncoder encodes each path segment, turning a space into %20, a "+" into %2B and
 * a non-ASCII character into UTF-8 percent escapes.
 */
package com.tencent.cos.xml.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathEncoderTest {

    @Test
    public void encodesEachSegmentWithSpacesAsPercent20() throws Exception {
        // The slashes between segments stay unencoded.
        assertEquals("/my%20photos/a%2Bb/%E5%9B%BE.png", PathEncoder.encodePath("/my photos/a+b/图.png"));
    }
}
