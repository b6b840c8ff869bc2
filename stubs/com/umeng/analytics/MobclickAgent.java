/* Stand-in for Umeng analytics (com.umeng.analytics), an outside analytics service: it keeps what it is given. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> RECEIVED = new ArrayList<>();

    public static synchronized void onResume(Context context) {
        RECEIVED.add("resume " + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        RECEIVED.add("pause " + context.getClass().getName());
    }

    public static synchronized void onEvent(Context context, String eventId) {
        RECEIVED.add("event " + eventId);
    }

    /** What was kept, in order: "resume|pause <class>" or "event <id>". */
    public static synchronized List<String> received() {
        return new ArrayList<>(RECEIVED);
    }
}
