/*
 * Null-tolerant helpers over org.json: turn a JSONArray into a List, copy keys from one JSONObject
 * into another, and put typed values while swallowing JSONException so callers need no try blocks.
 * A failed put simply leaves the key unset.
 */
package com.sdk.ad.yuedong.template.splash;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

  /**
   * The cast to T is unchecked and erased, so a wrong element type fails only where the caller
   * uses it. A null array gives an empty list, and elements for which get throws are skipped.
   */
  public static <T> List<T> JsonArrayToList(JSONArray ja) {
    List<T> list = new ArrayList<>();
    if (ja == null) {
      return list;
    }
    for (int i = 0; i < ja.length(); i++) {
      T s = null;
      try {
        s = (T) ja.get(i);
        if (s != null) {
          list.add(s);
        }
      } catch (JSONException e) {
      }
    }
    return list;
  }

  /**
   * Copies each non-null source value into dst, overwriting shared keys: dst {a:1,b:2} with src
   * {b:3,c:4} becomes {a:1,b:3,c:4}. Nested objects are put as they are, not merged key by key,
   * and nothing happens if either side is null.
   */
  public static void merge(JSONObject dst, JSONObject src) {
    if (dst != null && src != null) {
      Iterator<?> keys = src.keys();
      for (; keys.hasNext(); ) {
        String key = keys.next().toString();
        Object value = src.opt(key);
        if (value != null) {
          try {
            dst.put(key, value);
          } catch (JSONException e) {
          }
        }
      }
    }
  }

  public static void putBooleanJo(JSONObject jo, String key, boolean b) {
    try {
      jo.put(key, b);
    } catch (JSONException e) {
    }
  }

  public static void putByteJo(JSONObject jo, String key, byte b) {
    try {
      jo.put(key, b);
    } catch (JSONException e) {
    }
  }

  /**
   * JSONObject.put rejects NaN and infinite doubles with JSONException, so such a value leaves the
   * key absent.
   */
  public static void putDoubleJo(JSONObject jo, String key, double b) {
    try {
      jo.put(key, b);
    } catch (JSONException e) {
    }
  }

  public static void putFloatJo(JSONObject jo, String key, float b) {
    try {
      jo.put(key, b);
    } catch (JSONException e) {
    }
  }

  public static void putIntJo(JSONObject jo, String key, int b) {
    try {
      jo.put(key, b);
    } catch (JSONException e) {
    }
  }

  public static void putJsonArrayJo(JSONObject jo, String key, JSONArray b) {
    try {
      jo.put(key, b);
    } catch (JSONException e) {
    }
  }

  /**
   * No try is needed because JSONArray.put(Object) throws no checked exception, but a null ja
   * still throws.
   */
  public static void putJsonObjectJa(JSONArray ja, JSONObject jo) {
    ja.put(jo);
  }

  public static void putJsonObjectJo(JSONObject jo, String key, JSONObject b) {
    try {
      jo.put(key, b);
    } catch (JSONException e) {
    }
  }

  public static void putLongJo(JSONObject jo, String key, long b) {
    try {
      jo.put(key, b);
    } catch (JSONException e) {
    }
  }

  /**
   * This catches every Exception, so even a null jo is swallowed, unlike the other put helpers,
   * which catch only JSONException.
   */
  public static void putStringJo(JSONObject jo, String key, String b) {
    try {
      jo.put(key, b);
    } catch (Exception e) {
    }
  }

  /**
   * A null or empty value stores defaultValue, e.g. value "" with default "n/a" stores "n/a". If
   * the first put fails, the default is tried once more.
   */
  public static void putStringJo(JSONObject jo, String key, String value, String defaultValue) {
    try {
      jo.put(key, TextUtils.isEmpty(value) ? defaultValue : value);
    } catch (Exception e) {
      try {
        jo.put(key, defaultValue);
      } catch (Exception ex) {
      }
    }
  }
}
