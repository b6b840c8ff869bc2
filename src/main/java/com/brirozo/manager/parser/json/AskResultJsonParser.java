package com.brirozo.manager.parser.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The answer to a submitted question: its top-level keys as text ("code" "1" = accepted, "err" =
 * the reason otherwise).
 */
public class AskResultJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		try {
			JSONObject object = new JSONObject(json);
			Map<String, String> message = new HashMap<String, String>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				message.put(key, object.optString(key));
			}
			return message;
		} catch (Exception e) {
			return null;
		}
	}
}
