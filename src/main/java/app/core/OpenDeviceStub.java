/*
 * Resolves a binder to the open device identifier interface. A local object registered under the
 * descriptor is returned directly, any other binder is wrapped in OpenDeviceIdProxy, and null
 * yields null.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class OpenDeviceStub extends Binder implements IOpenDeviceIdentifier {

    public OpenDeviceStub() {
    }

    public static IOpenDeviceIdentifier getDefaultImpl() {
        return OpenDeviceIdProxy.sDefaultImpl;
    }

    public static IOpenDeviceIdentifier asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iin = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            return (iin != null && iin instanceof IOpenDeviceIdentifier) ? (IOpenDeviceIdentifier) iin : new OpenDeviceIdProxy(obj);
        }
    }

}
