// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

import android.content.Context;

/** The caller's context handed to a reader. */
public class ClientContext {
    public final Context context;

    public ClientContext(Context context) {
        this.context = context;
    }
}
