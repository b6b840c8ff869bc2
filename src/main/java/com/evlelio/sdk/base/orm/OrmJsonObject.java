package com.evlelio.sdk.base.orm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the objects that the SDK reads from and writes to JSON: each public, non-static field
 * is a JSON key of the same name.
 */
public class OrmJsonObject {

	/** A new object of clazz filled from json, or null when clazz can't be built. */
	public static Object objectWithJson(JSONObject json, Class<?> clazz) {
		if (json == null || clazz == null) {
			return null;
		}
		Object result;
		try {
			result = clazz.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		for (Field field : clazz.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || !json.has(field.getName())) {
				continue;
			}
			Object value = JsonToObjectUtil.transformJsonElementValueByClassType(json.opt(field.getName()), field.getGenericType());
			if (value != null) {
				try {
					field.set(result, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/** The object's public fields as JSON; fields with no JSON form (e.g. bitmaps) are left out. */
	public static JSONObject jsonWithObject(OrmJsonObject object) {
		if (object == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		for (Field field : object.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object value = ObjectToJsonUtil.transformObjectFieldValueToJsonElementObjectByFieldType(field.get(object), field.getGenericType());
				if (value != null) {
					json.put(field.getName(), value);
				}
			} catch (IllegalAccessException | JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	public static Object objectWithJsonStr(String json, Class<?> clazz) {
		if (json == null) {
			return null;
		}
		try {
			return objectWithJson(new JSONObject(json), clazz);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String jsonStrWithObject(OrmJsonObject object) {
		JSONObject json = jsonWithObject(object);
		return json == null ? null : json.toString();
	}
}
