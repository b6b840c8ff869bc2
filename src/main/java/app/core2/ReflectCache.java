/*
 * Looks up reflective handles to Class.forName, getDeclaredMethod and getDeclaredField once, when
 * the class loads, and keeps them in static fields. hasClass checks whether a class name resolves.
 * A lookup failure in the static block is printed and leaves the handles not yet assigned as null.
 */
package app.core2;

import app.log.LogUtils2;

import java.lang.reflect.Method;

public final class ReflectCache {
    private static Method forNameMethod;
    private static Method getDeclaredMethodMethod;
    private static Method getDeclaredFieldMethod;

    static {
        try {
            Class<?> classClass = Class.class;
            forNameMethod = classClass.getDeclaredMethod("forName", String.class);
            getDeclaredMethodMethod = classClass.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            getDeclaredFieldMethod = classClass.getDeclaredMethod("getDeclaredField", String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean hasClass(String classFullName) {
        try {
            // This loads and initializes the named class. Any Exception, such as
            // ClassNotFoundException, gives false, while Errors still propagate.
            Class.forName(classFullName);
            DebugLog.log("hasMethod " + classFullName);
            return true;
        } catch (Exception ex) {
            LogUtils2.logError(ex, new StringBuilder("hasMethod not "));
            return false;
        }
    }
}
