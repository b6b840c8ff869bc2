/*
 * Client-side binder proxy that asks a remote device-id manager for an id by package name, by
 * writing the request into one parcel and reading the answer from another.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class DeviceIdManagerProxy implements IDeviceIdManager {
    public static IDeviceIdManager sDefaultImpl;
    public IBinder remote;

    public DeviceIdManagerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public String getDeviceId(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
            data.writeString(packageName);
            // The call is sent as transaction 2 and blocks for a reply. A false return means the
            // call was not handled, and a default implementation from DeviceIdManagerHelper
            // answers instead if one is set.
            boolean _status = this.remote.transact(2, data, reply, 0);
            String _result;
            if (!_status && DeviceIdManagerHelper.getDefaultImpl() != null) {
                _result = DeviceIdManagerHelper.getDefaultImpl().getDeviceId(packageName);
                return _result;
            }
            // readException rethrows an exception reported by the remote side before the string
            // result is read.
            reply.readException();
            _result = reply.readString();
            return _result;
        } finally {
            // Both parcels go back to the pool on every path, including the fallback return and
            // any exception.
            reply.recycle();
            data.recycle();
        }
    }
}
