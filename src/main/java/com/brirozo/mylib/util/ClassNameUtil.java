package com.brirozo.mylib.util;

/**
 * 类名的工具类
 */
public final class ClassNameUtil {

    /**
     * 得到类的名称 the simple name of a class
     */
    public static String getSimpleName(String cls) {
        // With no dot, lastIndexOf gives -1 and the whole string is returned; "a.b.Foo" gives
        // "Foo".
        int li = cls.lastIndexOf(".");
        return cls.substring(li + 1);
    }

}
