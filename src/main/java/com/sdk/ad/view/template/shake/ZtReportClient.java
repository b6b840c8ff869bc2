/*
 * Each reported event becomes a new map, tagged with its name, that is appended to one
 * synchronized list shared by the whole process.
 */
package com.sdk.ad.view.template.shake;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the shake widgets' events (register, click, unregister); kept in memory.
 */
public class ZtReportClient {
    private static final List<Map<String, String>> sEvents = Collections.synchronizedList(new ArrayList<>());

    public static void reportCountEvent(String event, Map<String, String> params) {
        // Copying leaves the caller's map unchanged, and a null params still records the event.
        Map<String, String> entry = params == null ? new HashMap<>() : new HashMap<>(params);
        entry.put("event", event);
        sEvents.add(entry);
    }
}
