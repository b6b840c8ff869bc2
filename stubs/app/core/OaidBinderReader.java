// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

import android.os.IBinder;
import android.os.RemoteException;

/** Reads the OAID from a maker's bound service. */
public interface OaidBinderReader {
    String getOaid(IBinder binder) throws RemoteException;
}
