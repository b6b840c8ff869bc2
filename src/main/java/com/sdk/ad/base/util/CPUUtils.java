/*
 * Reads processor count and cpu0's current clock.
 */
package com.sdk.ad.base.util;

import java.io.BufferedReader;
import java.io.FileReader;

public class CPUUtils {

    public static int getCoresNumbers() {
        // Counts the processors available to the VM, which can be fewer than the cores present.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Current frequency of cpu0 in kHz, "" when unreadable.
     */
    public static String getCurCpuFreq() {
        // The sysfs file holds one number. A missing file or a permission error gives "".
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
