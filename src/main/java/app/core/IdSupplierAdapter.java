/*
 * Reads an OAID from a service binder by converting it through IdSupplierHelper, throwing
 * DeviceIdException when the conversion yields null; the constructor ignores its listener.
 */
package app.core;

import android.os.IBinder;
import android.os.RemoteException;

public class IdSupplierAdapter implements OaidBinderReader {
    public IdSupplierAdapter(OaidListener oaidListener) {
    }

    @Override
    public String getOaid(IBinder iBinder) throws RemoteException {
        IdSupplier supplier = IdSupplierHelper.asInterface(iBinder);
        if (supplier != null) {
            return supplier.getOaid();
        }
        throw new DeviceIdException("IdsSupplier is null");
    }
}
