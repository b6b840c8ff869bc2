package core.sdk.base.log;

import android.util.Log;

/** Error log of the SDK's base library. */
public class LogUtils2 {

    public static void logError(Throwable e, StringBuilder message) {
        Log.e("LogUtils2", message.toString(), e);
    }
}
