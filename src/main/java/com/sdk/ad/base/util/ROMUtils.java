/*
 * Wraps the build display string as the ROM version.
 */
package com.sdk.ad.base.util;

import android.os.Build;

public class ROMUtils {

    public static RomInfo getRomInfo() {
        // Build.DISPLAY is used as the version, with null turned into "".
        return new RomInfo(Build.DISPLAY == null ? "" : Build.DISPLAY);
    }

    public static class RomInfo {
        private final String version;

        RomInfo(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }
}
