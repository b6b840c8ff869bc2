/*
 * Reads and writes typed values in named SharedPreferences files, with each call naming its file
 * by storageName. Every write goes through a fresh editor from getEditor and is committed
 * synchronously, so the returned boolean is the commit result. Every read returns the caller's
 * default when the context, storage name or key is missing. The static DEFAULT_CREATE_MODE is
 * changed only through setDefaultCreateMode and is read on each getSpr call, so a new mode applies
 * to every later open.
 */
package com.evlelio.sdk.tool.sys;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SprUtil {

	public static final boolean remove(Context context, String storageName, String key) {
		boolean result = false;
		// Returns false without touching storage when the context is null or the name or key is
		// empty.
		if (context != null && !TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = getEditor(context, storageName);
			if (editor != null) {
				result = editor.remove(key).commit();
			}
		}
		return result;
	}

	public static final boolean clear(Context context, String storageName) {
		boolean result = false;
		if (context != null && !TextUtils.isEmpty(storageName)) {
			SharedPreferences.Editor editor = getEditor(context, storageName);
			if (editor != null) {
				// Removes every key in the named file and reports the commit result.
				result = editor.clear().commit();
			}
		}
		return result;
	}

	public static final boolean contain(Context context, String storageName, String key) {
		boolean result = false;
		// There is no context check here; getSpr returns null for a null context, which leaves the
		// result false.
		if (!(TextUtils.isEmpty(storageName) || TextUtils.isEmpty(key))) {
			SharedPreferences sharedPreferences = getSpr(context, storageName);
			if (sharedPreferences != null) {
				result = sharedPreferences.contains(key);
			}
		}
		return result;
	}

	public static final boolean saveAll(Context context, String storageName, Map<String, ?> values) {
		boolean result = false;
		// A null or empty map returns false, so saving nothing is reported as a failure.
		if (values != null && values.size() != 0) {
			// The do-while(false) block exists only so that break can skip to the return when no
			// editor is available.
			do {
				SharedPreferences.Editor editor = getEditor(context, storageName);
				if (editor == null) {
					break;
				}
				Set<String> keys = values.keySet();
				if (keys != null) {
					Iterator<String> iterator = keys.iterator();
					if (iterator != null) {
						result = true;
						// Each entry is committed on its own, so entries written before a failure
						// stay saved. Keys are visited in the map's own iteration order.
						for (; iterator.hasNext();) {
							String key = iterator.next();
							if (key != null) {
								Object object = values.get(key);
								// Null keys, null values and types other than String, Integer,
								// Long, Boolean and Float are skipped without changing result. For
								// example, a Double value is ignored and result can still be true.
								if (object != null) {
									if (object instanceof String) {
										// Once result is false, the && short-circuits, so no later
										// typed value is put or committed. For example, with three
										// strings where the second commit fails, the first stays
										// saved, the third is never written, and false is
										// returned.
										if (result && editor.putString(key, (String) object).commit()) {
											result = true;
										} else {
											result = false;
										}
									} else if (object instanceof Integer) {
										if (result && editor.putInt(key, (Integer) object).commit()) {
											result = true;
										} else {
											result = false;
										}
									} else if (object instanceof Long) {
										if (result && editor.putLong(key, (Long) object).commit()) {
											result = true;
										} else {
											result = false;
										}
									} else if (object instanceof Boolean) {
										if (result && editor.putBoolean(key, (Boolean) object).commit()) {
											result = true;
										} else {
											result = false;
										}
									} else if (object instanceof Float) {
										if (result && editor.putFloat(key, (Float) object).commit()) {
											result = true;
										} else {
											result = false;
										}
									}
								}
							}
						}

					}
				}
			} while (false);

		}
		return result;
	}

	/**
	 * Returns null rather than an empty map when the name is empty or the context is null.
	 * SharedPreferences requires that the returned map is not modified.
	 */
	public static final Map<String, ?> getAll(Context context, String storageName) {
		Map<String, ?> result = null;
		if (!TextUtils.isEmpty(storageName)) {
			SharedPreferences sharedPreferences = getSpr(context, storageName);
			if (sharedPreferences != null) {
				result = sharedPreferences.getAll();
			}
		}
		return result;
	}

	public static final boolean saveSprfloat(Context context, String storageName, String key, float value) {
		boolean result = false;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = getEditor(context, storageName);
			if (editor != null) {
				result = editor.putFloat(key, value).commit();
			}
		}
		return result;
	}

	/**
	 * If the key holds a value of another type, SharedPreferences throws ClassCastException, which
	 * these getters do not catch.
	 */
	public static final float getSprFloat(Context context, String storageName, String key, float default_value) {
		float result = default_value;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences sharedPreferences = getSpr(context, storageName);
			if (sharedPreferences != null) {
				result = sharedPreferences.getFloat(key, default_value);
			}
		}
		return result;
	}

	public static final boolean saveSprBoolean(Context context, String storageName, String key, boolean value) {
		boolean result = false;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = getEditor(context, storageName);
			if (editor != null) {
				result = editor.putBoolean(key, value).commit();
			}
		}
		return result;
	}

	public static final boolean getSprBoolean(Context context, String storageName, String key, boolean default_value) {
		boolean result = default_value;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences sharedPreferences = getSpr(context, storageName);
			if (sharedPreferences != null) {
				result = sharedPreferences.getBoolean(key, default_value);
			}
		}
		return result;
	}

	public static final boolean saveSprString(Context context, String storageName, String key, String value) {
		boolean result = false;
		// Unlike the primitive savers, this one rejects a null value and returns false.
		if (!(TextUtils.isEmpty(storageName) || TextUtils.isEmpty(key) || value == null)) {
			SharedPreferences.Editor editor = getEditor(context, storageName);
			if (editor != null) {
				result = editor.putString(key, value).commit();
			}
		}
		return result;
	}

	/**
	 * A stored empty string is returned as it is; the default applies only when the key is absent
	 * or the arguments are rejected.
	 */
	public static final String getSprString(Context context, String storageName, String key, String default_value) {
		String result = default_value;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences sharedPreferences = getSpr(context, storageName);
			if (sharedPreferences != null) {
				result = sharedPreferences.getString(key, default_value);
			}
		}
		return result;
	}

	public static final boolean saveSprLong(Context context, String storageName, String key, long value) {
		boolean result = false;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = getEditor(context, storageName);
			if (editor != null) {
				result = editor.putLong(key, value).commit();
			}
		}
		return result;
	}

	public static final long getSprLong(Context context, String storageName, String key, long default_value) {
		long result = default_value;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences sharedPreferences = getSpr(context, storageName);
			if (sharedPreferences != null) {
				result = sharedPreferences.getLong(key, default_value);
			}
		}
		return result;
	}

	public static final boolean saveSprInt(Context context, String storageName, String key, int value) {
		boolean result = false;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = getEditor(context, storageName);
			if (editor != null) {
				result = editor.putInt(key, value).commit();
			}
		}
		return result;
	}

	public static final int getSprInt(Context context, String storageName, String key, int default_value) {
		int result = default_value;
		if (!TextUtils.isEmpty(storageName) && !TextUtils.isEmpty(key)) {
			SharedPreferences sharedPreferences = getSpr(context, storageName);
			if (sharedPreferences != null) {
				result = sharedPreferences.getInt(key, default_value);
			}
		}
		return result;
	}

	/**
	 * Makes a new editor on each call, so writes from separate calls are never batched together.
	 */
	private static final SharedPreferences.Editor getEditor(Context context, String storageName) {
		SharedPreferences.Editor editor = null;
		SharedPreferences sharedPreferences = getSpr(context, storageName);
		if (sharedPreferences != null) {
			editor = sharedPreferences.edit();
		}
		return editor;
	}

	/**
	 * Returns null for a null context or an empty name. Whatever mode is in effect at this call is
	 * passed to getSharedPreferences.
	 */
	private static final SharedPreferences getSpr(Context context, String storageName) {
		SharedPreferences sharedPreferences = null;
		if (context != null && !TextUtils.isEmpty(storageName)) {
			sharedPreferences = context.getSharedPreferences(storageName, DEFAULT_CREATE_MODE);
		}
		return sharedPreferences;
	}

	/**
	 * 默认为 Context.MODE_PRIVATE
	 */
	private static int DEFAULT_CREATE_MODE = 0;

	/**
	 * Operating mode for default
	 * 
	 * @see Context#MODE_PRIVATE
	 * @see Context#MODE_WORLD_READABLE
	 * @see Context#MODE_WORLD_WRITEABLE
	 * @param mode
	 */
	public static final void setDefaultCreateMode(int mode) {
		// Any other mode value is ignored and the current mode stays in place.
		if (mode == Context.MODE_PRIVATE
				|| mode == Context.MODE_WORLD_READABLE
				|| mode == Context.MODE_WORLD_WRITEABLE) {
			DEFAULT_CREATE_MODE = mode;
		}
	}

}
