/*
 * Reads and writes single values in one private preferences file, "share_data", choosing the typed
 * getter or putter from the runtime class of the value passed in. Every put goes through
 * SpEditorCompat, which uses apply when the Editor class has it and commit otherwise.
 */
package com.brirozo.mylib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <h1>SharedPreferences 工具类</h1><br>
 */
public class SharedPrefsUtil {

    /**
     * SharedPreferences 编辑对象的兼容类
     */
    private static class SpEditorCompat {

        /**
         * Looked up once by reflection when the nested class loads; stays null if Editor has no
         * public apply method.
         */
        private static final Method applyMethod = getApplyMethod();

        /**
         * 尝试调用apply，如果当前SDK版本不支持apply则仍调用commit。
         *
         * @param editor SharedPreferences.Editor
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            // apply saves asynchronously; if the method is missing or the reflective call fails
            // with one of the caught exceptions, the synchronous commit runs instead.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
            }
            editor.commit();
        }

        private static Method getApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }
            return null;
        }
    }

    /**
     * 获取保存的数据
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        // The default decides the getter, e.g. a default of 0 (Integer) reads with getInt; a null
        // default or any other type returns null without reading. A stored value whose type
        // differs from the default's makes the getter throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 保存数据
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other non-null object is stored as its toString string; a null object throws
            // NullPointerException here.
            editor.putString(key, object.toString());
        }

        SpEditorCompat.applyOrCommit(editor);
    }

}
