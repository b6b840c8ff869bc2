// Stand-in for ShareSDK's Facebook platform: its name and share parameters.
package cn.sharesdk.facebook;

public class Facebook {
	public static final String NAME = "Facebook";

	public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
	}
}
