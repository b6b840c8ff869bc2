// Stand-in for a piece of the OAID reader library (the makers' device-id services), renamed into app.core
// like the pieces beside it in src/main/java/app/core; no maker's service exists on this device.
package app.core;

public class DeviceIdException extends RuntimeException {
    public DeviceIdException(String message) {
        super(message);
    }
}
