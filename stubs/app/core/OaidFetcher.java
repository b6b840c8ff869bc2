// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rc.base.RcSdk;

/** The OAID the SDK has stored; no maker's service exists on this device to read a new one. */
public class OaidFetcher {
    public String getOaid() {
        Context context = RcSdk.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("rc_sdk", Context.MODE_PRIVATE);
        return sp.getString("oaid", "");
    }
}
