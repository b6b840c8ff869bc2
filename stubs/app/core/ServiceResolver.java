// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binds a device-id service binder: the local object, or a proxy that asks over the binder. */
public final class ServiceResolver {
    private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

    private ServiceResolver() {
    }

    public static DeviceIdInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DeviceIdInterface) {
            return (DeviceIdInterface) local;
        }
        return new DeviceIdInterface() {
            @Override
            public boolean isSupported() throws RemoteException {
                return BinderCalls.readBoolean(binder, DESCRIPTOR, 3);
            }

            @Override
            public String getId() throws RemoteException {
                return BinderCalls.readString(binder, DESCRIPTOR, 1, null);
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
