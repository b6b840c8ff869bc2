package com.brirozo.manager.parser.json;

import com.google.gson.Gson;
import com.brirozo.entry.Result;

import java.util.List;

import org.json.JSONObject;

/**
 * Turns an answer of the app's servers into entry objects. Every answer is a JSON object with a
 * "result" object (Result) and a "data" part (stubs/data/news/FORMATS.md). A parser returns null
 * for an answer it cannot read.
 */
public abstract class BaseJsonParser {

	protected static final Gson gson = new Gson();

	/** The object that this parser reads from json, or null. */
	public abstract Object getObject(String json);

	/** The list that this parser reads from json, or null; by default getObject's value when it is a list. */
	public List getObjectList(String json) {
		Object object = getObject(json);
		return object instanceof List ? (List) object : null;
	}

	/** The text of the top-level key of json ("" when absent), or null when json is no object. */
	protected static String part(String json, String key) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json).optString(key);
		} catch (Exception e) {
			return null;
		}
	}

	/** The "result" object of json, or null. */
	protected static Result result(String json) {
		String text = part(json, "result");
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(text, Result.class);
		} catch (Exception e) {
			return null;
		}
	}

	/** json read whole as type, or null when it is empty or broken. */
	protected static <T> T whole(String json, Class<T> type) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	/** The "data" part of json read as type (a class or a TypeToken's type), or null. */
	protected static <T> T data(String json, java.lang.reflect.Type type) {
		String text = part(json, "data");
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(text, type);
		} catch (Exception e) {
			return null;
		}
	}
}
