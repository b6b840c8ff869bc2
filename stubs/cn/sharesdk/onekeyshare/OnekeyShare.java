// Stand-in for ShareSDK's one-key share dialog (cn.sharesdk.onekeyshare.OnekeyShare), a share service
// that can't be had here. Plain: show() shares the given content at once on the chosen platform
// (WeChat when none is chosen) through the platform stand-in, which completes with "share done"
// through the callback set. It keeps the content shown last.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

	private static Platform.ShareParams lastShown;

	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform = "Wechat";
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	public void setAddress(String address) { params.put("address", address); }
	public void setTitle(String title) { params.setTitle(title); }
	public void setTitleUrl(String url) { params.setTitleUrl(url); }
	public void setText(String text) { params.setText(text); }
	public void setImageUrl(String url) { params.setImageUrl(url); }
	public void setImagePath(String path) { params.put("imagePath", path); }
	public void setMusicUrl(String url) { params.put("musicUrl", url); }
	public void setUrl(String url) { params.setUrl(url); }
	public void setSite(String site) { params.setSite(site); }
	public void setSiteUrl(String url) { params.setSiteUrl(url); }
	public void setSilent(boolean silent) { params.put("silent", silent); }
	public void disableSSOWhenAuthorize() { params.put("sso", false); }

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform target = new Platform(platform);
		if (customizeCallback != null) {
			customizeCallback.onShare(target, params);
		}
		lastShown = params;
		target.setPlatformActionListener(callback);
		target.share(params);
	}

	public static Platform.ShareParams getLastShown() {
		return lastShown;
	}
}
