package com.melritix.speech;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// 根据语言类型选择合适的分隔符
public final class TextSplitter {

    /**
     * @param text 要统计的文本
     * @param t    要统计的字符（, 或者 ，）
     * @return 出现次数
     */
    private static int countOccurrences(String text, int t) {

        // The int overload of indexOf searches by code point. Stepping one past each hit counts
        // every occurrence once, so "a,b,c" with 44 gives 2.
        int index = 0, count = 0;

        while ((index = text.indexOf(t, index)) != -1) {
            count++;
            index++;
        }

        return count;
    }

    /**
     * @param text   要分割的文本
     * @param start  当前片段的起始索引（未使用）
     * @param target 从该索引开始向前寻找分割点
     * @param t      分隔符类型（1 表示中文，2 表示英文） 半角全角符号， 避免出现数字标点的情况，处于数字中间部分，合成为英文的效果
     * @return 分割点索引，找不到时返回 target
     */
    private static int findBreakIndex(String text, int start, int target, int t) {
        // Checks at most 512 positions, from target - 1 down to target - 512, and returns the index of
        // the break character itself (the last character of the part), or target - 1.
        for (int i = target - 1; i >= target - 512; i--) {
            char currentChar = text.charAt(i);
            if (currentChar == '\n') {
                return i;
            } else if (t == 1 && currentChar == '。') {
                return i;
            } else if (t == 2 && currentChar == '.' && (text.charAt(i + 1) == ' ' || Character.isUpperCase(text.charAt(i + 1)))) {
                return i;
            }
        }
        return target - 1;
    }

    public static String[] splitText(String text) {
        int enCommaCount = countOccurrences(text, 44);
        int chCommaCount = countOccurrences(text, 65292);
        // Ties go to type 2, including text that has no commas of either kind.
        final int type = enCommaCount >= chCommaCount ? 2 : 1;
        final int target = 2048;
        List<Integer> startList = new ArrayList<>();
        List<Integer> endList = new ArrayList<>();
        int start = 0;
        int end = text.length() > target ? findBreakIndex(text, start, target, type) : text.length() - 1;
        startList.add(start);
        endList.add(end);
        // Ends are inclusive: each part ends with its break character and the next starts one past
        // it. For length 5000 with no break characters, the ends are 2047 and 4095, then a tail
        // from 4096 follows: three parts.
        if (text.length() - 1 - end > target) {
            while (text.length() - 1 - end > target) {
                start = end + 1;
                end = findBreakIndex(text, start, start + target, type);
                startList.add(start);
                endList.add(end);

                if (text.length() - 1 - end <= target) {
                    startList.add(end + 1);
                    endList.add(text.length() - 1);
                    break;
                }
            }
        } else if (end < text.length() - 1) {
            startList.add(end + 1);
            endList.add(text.length() - 1);
        }
        Log.d("ReactNative", "partArr[i]: str.length() = " + text.length());
        // startList and endList always grow in pairs, so index i matches a start with its own end.
        String[] partsArr = new String[startList.size()];
        for (int i = 0; i < startList.size(); i++) {
            start = startList.get(i);
            end = endList.get(i);
            partsArr[i] = text.substring(start, end + 1);
            Log.d("ReactNative", "partArr[i]: " + i + " " + start + " " + end + " " + partsArr[i].length());
            Log.d("ReactNative", "partArr[i]: " + partsArr[i]);
        }
        return partsArr;
    }


}
