// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

/** The in-process device-id manager used when the remote one does not answer; none here. */
public final class DeviceIdManagerHelper {
    private DeviceIdManagerHelper() {
    }

    public static IDeviceIdManager getDefaultImpl() {
        return DeviceIdManagerProxy.sDefaultImpl;
    }
}
