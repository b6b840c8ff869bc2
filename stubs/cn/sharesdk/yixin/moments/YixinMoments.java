// Stand-in for ShareSDK's YixinMoments platform: its name.
package cn.sharesdk.yixin.moments;

public class YixinMoments {
	public static final String NAME = "YixinMoments";
}
