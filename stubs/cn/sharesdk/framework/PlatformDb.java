// Stand-in for ShareSDK's PlatformDb: the signed-in account's fields.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Fields stay in memory only, unlike ShareSDK, which persists them.
 */
public class PlatformDb {
	private final HashMap<String, String> values = new HashMap<String, String>();

	public String get(String key) {
		return values.get(key);
	}

	public String getUserName() {
		return values.get("nickname");
	}

	public String getUserIcon() {
		return values.get("icon");
	}

	public String getUserId() {
		return values.get("userId");
	}

	void put(String key, String value) {
		values.put(key, value);
	}

	void remove(String key) {
		values.remove(key);
	}
}
