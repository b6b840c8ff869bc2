/*
 * Returns the milliseconds elapsed since a System.nanoTime() reading, truncated by TimeUnit
 * conversion.
 */
package com.tencent.cos.xml.util;

import java.util.concurrent.TimeUnit;

public class TimeUtil {

    public static long elapsedMillis(long startNano) {
        long elapseNano = System.nanoTime() - startNano;
        long elapseMillis = TimeUnit.MILLISECONDS.convert(elapseNano, TimeUnit.NANOSECONDS);
        return elapseMillis;
    }
}
