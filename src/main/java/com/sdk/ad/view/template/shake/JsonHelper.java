/*
 * Static helpers that put values into org.json objects and swallow the JSONException a put may
 * throw, so a failed put leaves the key out. It also converts arrays to lists and merges objects.
 * GdtClickParams.toJson relies on these puts.
 */
package com.sdk.ad.view.template.shake;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * The cast to T is unchecked, so a type mismatch only fails where the caller reads the
     * element. A null array gives an empty list, and elements that cannot be read are skipped.
     */
    public static <T> List<T> JsonArrayToList(JSONArray jsonArray) {
        List<T> list = new ArrayList<T>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Object object = jsonArray.get(i);
                if (object != null) {
                    list.add((T) object);
                }
            } catch (JSONException e) {
            }
        }
        return list;
    }

    /**
     * Copies every non-null entry of tar into src, overwriting src's value for keys present in
     * both. A null argument does nothing.
     */
    public static void merge(JSONObject src, JSONObject tar) {
        if (src == null || tar == null) {
            return;
        }
        Iterator<?> it = tar.keys();
        while (it.hasNext()) {
            String key = it.next().toString();
            Object value = tar.opt(key);
            if (value == null)
                continue;
            try {
                src.put(key, value);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * A null or empty val is replaced by default_string. If the put fails, one more attempt writes
     * the default.
     */
    public static void putStringJo(JSONObject jo, String key, String val, String default_string) {
        try {
            jo.put(key, TextUtils.isEmpty(val) ? default_string : val);
        } catch (Exception e) {
            try {
                jo.put(key, default_string);
            } catch (Exception e1) {
            }

        }

    }

    /**
     * A null val removes the key, as JSONObject.put does for null values.
     */
    public static void putStringJo(JSONObject jo, String key, String val) {
        try {
            jo.put(key, val);
        } catch (Exception e) {
        }
    }

    public static void putIntJo(JSONObject jo, String key, int val) {
        try {
            jo.put(key, val);
        } catch (JSONException e) {
        }
    }

    public static void putByteJo(JSONObject jo, String key, byte val) {
        try {
            jo.put(key, val);
        } catch (JSONException e) {
        }
    }

    public static void putBooleanJo(JSONObject jo, String key, boolean val) {
        try {
            jo.put(key, val);
        } catch (JSONException e) {
        }
    }

    public static void putJsonObjectJo(JSONObject jo, String key, JSONObject val) {
        try {
            jo.put(key, val);
        } catch (JSONException e) {
        }
    }

    public static void putJsonObjectJa(JSONArray ja, JSONObject val) {
        ja.put(val);
    }

    public static void putJsonArrayJo(JSONObject jo, String key, JSONArray val) {
        try {
            jo.put(key, val);
        } catch (JSONException e) {
        }
    }

    /**
     * JSONObject rejects NaN and infinite doubles, and the exception is swallowed here, so such a
     * value leaves the key absent.
     */
    public static void putDoubleJo(JSONObject jo, String key, double val) {
        try {
            jo.put(key, val);
        } catch (JSONException e) {
        }
    }

    public static void putLongJo(JSONObject jo, String key, long val) {
        try {
            jo.put(key, val);
        } catch (JSONException e) {
        }
    }

    public static void putFloatJo(JSONObject jo, String key, float val) {
        // Widens to double first, which exposes float rounding: 0.1f is stored as
        // 0.10000000149011612.
        double tmp = new Float(val).doubleValue();
        try {
            jo.put(key, tmp);
        } catch (JSONException e) {
        }
    }
}
