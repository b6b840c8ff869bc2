/*
 * Turns an IBinder into an OpenIdInterface in the usual AIDL stub way: a null binder gives null, a
 * same-process object registered under the IOpenID descriptor is returned directly, and anything
 * else is wrapped in an OpenIdProxy.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class OpenIdStub extends Binder implements OpenIdInterface {
    public static OpenIdInterface getDefaultImpl() {
        return OpenIdProxy.defaultImpl;
    }

    public static OpenIdInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdInterface)) {
            return new OpenIdProxy(iBinder);
        }
        return (OpenIdInterface) queryLocalInterface;
    }
}
