// Stand-in for ShareSDK's Yixin platform: its name.
package cn.sharesdk.yixin.friends;

public class Yixin {
	public static final String NAME = "Yixin";
}
