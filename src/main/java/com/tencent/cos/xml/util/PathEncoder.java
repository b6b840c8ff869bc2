/*
 * URL-encodes a slash-separated path one segment at a time with UTF-8, keeping every slash literal
 * and writing each space as %20. Each segment is split on spaces, its pieces are encoded
 * separately, and they are rejoined with %20. Leading, doubled and trailing slashes all survive.
 */
package com.tencent.cos.xml.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PathEncoder {

    public static String encodePath(String path) throws com.tencent.cos.xml.e.a_2 {

        // A null or empty path is returned unchanged.
        if(TextUtils.isEmpty(path)){
            return path;
        }

        StringBuilder builder = new StringBuilder();

        try {

            // With limit -1, trailing empty strings are kept, so "/a/" gives ["", "a", ""].
            String[] splitPaths = path.split("/", -1);

            int len = splitPaths.length;

            String chunk = null;

            for(int i = 0; i < len; i++){

                chunk = splitPaths[i];

                // A leading empty chunk means the path starts with a slash; continue skips the
                // separator so "/a" does not become "//a".
                if(i == 0 && "".equals(chunk)){
                    builder.append('/');
                    continue;
                }

                // The slash before this chunk was already written, so "/a/c/" keeps its trailing
                // slash.
                if(len > 1 && i == len - 1 && "".equals(chunk)){
                    // if the last chunk is '', then ignore it.
                    // '/a/c/'.split('/') = ['', 'a', 'c', ''],
                    break;
                }

                // '//b'.split('/', -1) = ['', '', 'b']
                if(!"".equals(chunk)){
                    // Spaces are split out because URLEncoder would write them as '+'; "a b"
                    // becomes "a%20b".
                    String[] splitSubs = chunk.split(" ", -1);

                    int subLen = splitSubs.length;
                    String subChunk = null;
                    for(int j = 0; j < subLen; j++) {

                        subChunk = splitSubs[j];

                        if(j == 0 && "".equals(subChunk)) {
                            builder.append("%20");
                            continue;
                        }

                        if(subLen > 1 && j == subLen - 1 && "".equals(subChunk)) {
                            break;
                        }

                        builder.append(URLEncoder.encode(subChunk, "utf-8"));
                        if(j != subLen - 1) {
                            builder.append("%20");
                        }
                    }
                }

                if(i != len - 1) {
                    builder.append("/");
                }
            }

        } catch (UnsupportedEncodingException e) {
            throw new com.tencent.cos.xml.e.a_2(com.tencent.cos.xml.d.a_2.INTERNAL_ERROR.getCode(), e);
        }

        return builder.toString();
    }
}
