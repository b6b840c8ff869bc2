// Stand-in for ShareSDK's Wechat platform: its name, share parameters and account.
package cn.sharesdk.wechat.friends;

public class Wechat extends cn.sharesdk.framework.Platform {
	public static final String NAME = "Wechat";

	public Wechat(android.content.Context context) {
		super(NAME);
	}

	public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
	}
}
