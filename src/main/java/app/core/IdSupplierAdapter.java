package app.core;

import android.os.IBinder;
import android.os.RemoteException;

public class IdSupplierAdapter implements OaidBinderReader {
    public IdSupplierAdapter(OaidListener oaidListener) {
    }

    @Override
    public String getOaid(IBinder iBinder) throws RemoteException {
        IdSupplier asInterface = IdSupplierHelper.asInterface(iBinder);
        if (asInterface != null) {
            return asInterface.getOaid();
        }
        throw new DeviceIdException("IdsSupplier is null");
    }
}
