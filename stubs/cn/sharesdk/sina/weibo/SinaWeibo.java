// Stand-in for ShareSDK's SinaWeibo platform: its name, share parameters and account.
package cn.sharesdk.sina.weibo;

public class SinaWeibo extends cn.sharesdk.framework.Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo(android.content.Context context) {
		super(NAME);
	}

	public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
	}
}
