/*
 * Reads a device identifier through a binder: the binder is resolved to an interface, whose id is
 * returned when it reports support; otherwise IdSupplierException is thrown.
 */
package app.core;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * 负责获取全局设备ID
 */

public class DeviceIdFetcher implements OaidSource {

    /**
     * The context argument is ignored, so no state is kept.
     */
    public DeviceIdFetcher(ClientContext context) {
    }

    @Override
    public String getOaid(IBinder iBinder) throws RemoteException {
        DeviceIdInterface unionid = ServiceResolver.asInterface(iBinder);
        if (unionid != null) {
            if (unionid.isSupported()) {
                return unionid.getId();
            } else {
                throw new IdSupplierException("IDeviceidInterface#isSupport return false");
            }
        } else {
            throw new IdSupplierException("IDeviceidInterface is null");
        }
    }
}
