/*
 * Resolves Class.forName, Class.getDeclaredMethod and Class.getDeclaredField once, in the static
 * initializer, as Method objects, then uses them to look up and call
 * TelephonyManager#getServiceStateForSubscriber reflectively. If any of the three lookups fails,
 * the error is printed and the later fields stay null, so isAvailable reports false and
 * invokeServiceState returns null instead of throwing.
 */
package com.pribefen.android.adx.log;

import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class TelephonyReflector {
    public final static Method forNameMethod;
    public final static Method getDeclaredMethodMethod;
    public final static Method getDeclaredFieldMethod;

    static {
        Method forName = null;
        Method getDeclaredMethod = null;
        Method getDeclaredField = null;
        try {
            forName = Class.class.getDeclaredMethod("forName", String.class);
            getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        forNameMethod = forName;
        getDeclaredMethodMethod = getDeclaredMethod;
        getDeclaredFieldMethod = getDeclaredField;
    }

    // Calls the hidden TelephonyManager#getServiceStateForSubscriber through reflection.
    public static Object invokeServiceState(TelephonyManager telephonyManager, Class[] args, Object... objects){
        Method method = null;
        try {
            if (isAvailable()) {
                final Class tmClass = (Class) forNameMethod.invoke(null, "android.telephony.TelephonyManager");
                // The lookup goes through the stored getDeclaredMethod Method; args must list the
                // parameter types that match objects, or the lookup throws and the method stays
                // null.
                method = (Method) getDeclaredMethodMethod.invoke(tmClass, "getServiceStateForSubscriber", args);
                method.setAccessible(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The lookup and the call sit in separate try blocks, so a failed lookup leaves method
        // null and skips the call, and an exception from the call is printed with null returned.
        try {
            if (method != null) {
                return method.invoke(telephonyManager,objects);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static boolean isAvailable() {
        return forNameMethod != null && getDeclaredMethodMethod != null && getDeclaredFieldMethod != null;
    }
}
