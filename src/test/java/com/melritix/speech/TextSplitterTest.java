/*
 * Checks how TextSplitter.splitText cuts text into pieces of at most 2048 characters. Long prose
 * is cut after a sentence end, short text stays one piece, and text with no break points is cut at
 * exactly 2048. In every case, joining the pieces gives back the input.
 */
package com.melritix.speech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextSplitterTest {

    /**
     * Concatenates s n times; an n of zero gives an empty string.
     */
    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }

    @Test
    public void splitsLongTextAfterSentencesKeepingEveryCharacter() {
        // 60 sentences of 50 characters: 3000 characters, cut after the last ". " that fits in 2048.
        String text = repeat("Speech engines read these words aloud, one by one. ", 60).trim();
        String[] parts = TextSplitter.splitText(text);
        assertEquals(2, parts.length);
        assertTrue(parts[0].endsWith("one by one.") && parts[0].length() <= 2048);
        assertEquals(text, parts[0] + parts[1]);
    }

    @Test
    public void shortTextIsOnePiece() {
        // Text shorter than the limit comes back as a single piece equal to the input.
        assertArrayEquals(new String[]{"你好，世界。"}, TextSplitter.splitText("你好，世界。"));
    }

    @Test
    public void textWithoutBreaksIsCutAt2048WithNothingLost() {
        String text = repeat("x", 5000);
        String[] parts = TextSplitter.splitText(text);
        // The 5000 characters split as 2048, 2048 and 904.
        assertEquals(3, parts.length);
        assertEquals(2048, parts[0].length());
        assertEquals(2048, parts[1].length());
        assertEquals(text, parts[0] + parts[1] + parts[2]);
    }
}
