/*
 * Pairs a url with key/value Header entries and converts a header list into a map.
 */
package com.sdk.ad.yuedong.adx.yuedong.response.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlVisit {
    public String url;
    public List<Header> headers;

    /**
     * A null list or null entry throws inside the try and yields null. A repeated key keeps its
     * last value, and an empty list gives an empty map.
     */
    public static Map<String, String> transHeaders2Map(List<Header> headers) {
        try {
            Map<String, String> map = new HashMap<>();
            for (Header header : headers) {
                map.put(header.key, header.value);
            }

            return map;
        } catch (Exception e) {
        }

        return null;
    }

    public static class Header {
        public String key;
        public String value;

    }
}
