/*
 * Builds an Intent for each kind of ad screen and starts the activity that hosts it. Each public
 * method puts its ad data into string extras and stores the fully qualified class name of the
 * fragment to show under TARGETNAME. jumpWeb starts FFAdActivity through jump. Every other method
 * goes through jumpVideo, which picks the landscape or portrait activity from the click type.
 * ENABLEBACK carries a boolean, and each method sets it to suit its screen.
 */
package com.dordevel.ffadsdk.ui;

import android.content.Context;
import android.content.Intent;

import com.dordevel.ffadsdk.ui.activity.FFAdActivity;
import com.dordevel.ffadsdk.ui.activity.FFLandscapeActivity;
import com.dordevel.ffadsdk.ui.activity.FFPortraitActivity;
import com.dordevel.ffadsdk.ui.fragment.FFFullScreenVideoFragment;
import com.dordevel.ffadsdk.ui.fragment.FFRewardVideoFragment;
import com.dordevel.ffadsdk.ui.fragment.FFVideoDetailFragment;
import com.dordevel.ffadsdk.ui.fragment.FFWebFragment;

public class FFJumpUtil {

    /**
     * Extra key whose value is the class name of the fragment to host, always read as a string.
     */
    public static final String TARGETNAME = "targetname";
    public static final String ENABLEBACK = "enableback";
    public static final String NATIVETAG = "FFNativeVideoAd";
    /**
     * Same string as the broadcast action used by FFFullScreenVideoFragment.sendCallback, so
     * receivers can filter on this constant.
     */
    public static final String FULLSCREENTAG = "FFFullScreenVideoAd";
    public static final String REWARDTAG = "FFRewardVideoAd";

    /**
     * Unlike jumpVideo, this ignores orientation and always targets FFAdActivity, replacing any
     * class already set on the intent.
     */
    private static void jump(Context activity, Intent intent) {
        intent.setClass(activity, FFAdActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The click type only decides orientation; a value of 2 gives landscape. The video URL and
     * JSON data travel as separate extras.
     */
    public static void jumpFullScreenVideo(Context activity, String videoUrl, String videoData, String source, String uuid, int mAdClickType) {

        Intent intent = new Intent();
        intent.putExtra("data", videoData);
        intent.putExtra("videoPath", videoUrl);
        intent.putExtra("uuid", uuid);
        intent.putExtra("source", source);
        intent.putExtra(ENABLEBACK, false);
        intent.putExtra(TARGETNAME, FFFullScreenVideoFragment.class.getName());
        jumpVideo(activity, intent, mAdClickType);
    }

    public static void jumpRewardVideo(Context activity, String videoUrl, String videoData, String source, String uuid, int mAdClickType) {

        Intent intent = new Intent();
        intent.putExtra("data", videoData);
        intent.putExtra("videoPath", videoUrl);
        intent.putExtra("source", source);
        intent.putExtra("uuid", uuid);
        intent.putExtra(ENABLEBACK, false);
        intent.putExtra(TARGETNAME, FFRewardVideoFragment.class.getName());
        jumpVideo(activity, intent, mAdClickType);
    }

    /**
     * The literal 1 passed to jumpVideo always gives the portrait activity; mAdType is only
     * forwarded as the "clickType" extra.
     */
    public static void jumpVideoDetail(Context activity, String videoData, String videoUrl, int mAdType, String adId) {

        Intent intent = new Intent();
        intent.putExtra("data", videoData);
        intent.putExtra("uuid", adId);
        intent.putExtra("jumpUrl", videoUrl);
        intent.putExtra("clickType", mAdType);
        intent.putExtra("hideTitle", true);
        intent.putExtra(ENABLEBACK, true);
        intent.putExtra(TARGETNAME, FFVideoDetailFragment.class.getName());
        jumpVideo(activity, intent, 1);
    }


    /**
     * The fragment is named by a string literal rather than a class reference.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start it, and mAdClickType still chooses
     * the orientation.
     */
    public static void jumpRewardWeb(Context activity, String appId, String adId, String htmlUrl, int mAdClickType) {

        Intent intent = new Intent();
        intent.putExtra("htmlUrlStr", htmlUrl);
        intent.putExtra("appId", appId);
        intent.putExtra("adId", adId);
        intent.putExtra(TARGETNAME, "com.dordevel.ffadsdk.ui.fragment.FFAdWebFragment");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jumpVideo(activity, intent, mAdClickType);
    }

    /**
     * Opens a plain URL in FFWebFragment inside FFAdActivity, with the new-task flag for
     * non-activity contexts.
     */
    public static void jumpWeb(Context activity, String videoUrl) {

        Intent intent = new Intent();
        intent.putExtra("jumpUrl", videoUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TARGETNAME, FFWebFragment.class.getName());
        jump(activity, intent);
    }

    // Click type 2 opens the landscape activity, everything else the portrait one
    private static void jumpVideo(Context activity, Intent intent, int mAdClickType) {
        if (mAdClickType == 2) {
            intent.setClass(activity, FFLandscapeActivity.class);
        } else {
            intent.setClass(activity, FFPortraitActivity.class);
        }
        activity.startActivity(intent);
    }
}
