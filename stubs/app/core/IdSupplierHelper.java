// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binds an IdsSupplier service binder: the local object, or a proxy that asks over the binder. */
public final class IdSupplierHelper {
    static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";

    private IdSupplierHelper() {
    }

    public static IdSupplier asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IdSupplier) {
            return (IdSupplier) local;
        }
        return new IdSupplier() {
            @Override
            public String getOaid() throws RemoteException {
                return BinderCalls.readString(binder, DESCRIPTOR, 3, null);
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
