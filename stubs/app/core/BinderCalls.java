// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** One binder call that sends the interface token (and an optional string) and reads back a string. */
final class BinderCalls {
    private BinderCalls() {
    }

    static String readString(IBinder binder, String descriptor, int code, String arg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            if (arg != null) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    static boolean readBoolean(IBinder binder, String descriptor, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
