// Stand-in for ShareSDK's Twitter platform: its name and share parameters.
package cn.sharesdk.twitter;

public class Twitter {
	public static final String NAME = "Twitter";

	public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
	}
}
