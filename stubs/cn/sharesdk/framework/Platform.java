// Stand-in for ShareSDK's Platform: a share or a sign-in completes at once with a plain result
// (share done; an account named after the platform), through the listener the app set.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private ShareParams lastShare;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/**
	 * Signed in here just means a nickname is stored; ShareSDK checks the stored token instead.
	 */
	public boolean isValid() {
		return db.get("nickname") != null;
	}

	public void authorize() {
		db.put("nickname", name);
		if (listener != null) {
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
		}
	}

	/** Signs in and reads the account: an account named after the platform. */
	public void showUser(String account) {
		// The account argument is ignored; ShareSDK would fetch that account's profile from the
		// platform.
		db.put("nickname", name);
		db.put("userId", name + "-user");
		db.put("icon", "");
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
		}
	}

	public void SSOSetting(boolean disable) {
		db.put("sso", String.valueOf(!disable));
	}

	public void removeAccount() {
		removeAccount(true);
	}

	public void removeAccount(boolean clear) {
		db.remove("nickname");
		db.remove("userId");
		db.remove("icon");
	}

	public void share(ShareParams sp) {
		lastShare = sp;
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams extends HashMap<String, Object> {
		public void setText(String s) { put("text", s); }
		public void setTitle(String s) { put("title", s); }
		public void setTitleUrl(String s) { put("titleUrl", s); }
		public void setImageUrl(String s) { put("imageUrl", s); }
		public void setImageData(android.graphics.Bitmap b) { put("imageData", b); }
		public void setShareType(int t) { put("shareType", t); }
		public void setUrl(String s) { put("url", s); }
		public void setSite(String s) { put("site", s); }
		public void setSiteUrl(String s) { put("siteUrl", s); }
		public String getText() { return (String) get("text"); }
	}
}
