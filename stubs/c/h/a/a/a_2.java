/* Stand-in for the OAID (advertising device id) reader library that mylib calls under an obfuscated name; an outside device-id SDK. No OAID provider runs here, so none is supported. */
package c.h.a.a;

import android.content.Context;

public class a_2 {
    /** Whether the device offers an OAID. */
    public static boolean c(Context context) {
        return false;
    }

    /** Reads the OAID and hands it to the callback; with no provider, the callback gets the error. */
    public static void b(Context context, b_2 callback) {
        callback.a(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
