// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

import android.os.IBinder;
import android.os.RemoteException;

/** Asks a maker's open-device-identifier service over its binder. */
public class OpenDeviceIdProxy implements IOpenDeviceIdentifier {
    public static IOpenDeviceIdentifier sDefaultImpl;
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    private final IBinder remote;

    public OpenDeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public String getOaid() throws RemoteException {
        return BinderCalls.readString(remote, DESCRIPTOR, 1, null);
    }

    @Override
    public boolean isOaidTrackLimited() throws RemoteException {
        return BinderCalls.readBoolean(remote, DESCRIPTOR, 2);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
