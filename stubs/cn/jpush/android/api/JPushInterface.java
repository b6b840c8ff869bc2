/* Stand-in for JPush (cn.jpush), an outside push service: it keeps what it is given. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    private static final List<String> OPENED = new ArrayList<>();
    private static boolean initialized;

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void reportNotificationOpened(Context context, String msgId) {
        OPENED.add(msgId);
    }
}
