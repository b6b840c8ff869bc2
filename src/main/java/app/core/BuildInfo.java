package app.core;

/**
 * Build constants of the ad SDK (sent as vc / sdk_ver).
 */
public final class BuildInfo {
    public static final int VERSION_CODE = 201;

    private BuildInfo() {
    }
}
