package com.pribefen.android.adx.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import c.m.a.f.c.a.f_2;
import c.m.a.f.c.a.y.c_2;

import com.pribefen.android.adx.components.base.ErrorLogger;

/**
 * Ad response model. It is built from JSON by parseFromJson and passed between components as a
 * Parcelable.
 */
public class NativeSource implements Parcelable {
    @c_2("code")
    public int code;
    @c_2("msg")
    public String msg;
    @c_2("srcUrls")
    public String[] srcUrls;
    @c_2("clickUrl")
    public String[] clickUrls;
    @c_2("monitorUrl")
    public String[] monitorUrls;
    @c_2("dUrl")
    public String[] dUrls;

    @c_2("pid")
    public String pid;
    @c_2("ader_id")
    public String aderId;
    @c_2("req_id")
    public String reqId;
    @c_2("ecpm")
    public String ecpm;
    @c_2("eKey")
    public String eKey;

    @c_2("act_type")
    public String actType;
    @c_2("clk_type")
    public String clkType;
    @c_2("deep_link")
    public String deepLink;
    @c_2("intent")
    public String intent;
    @c_2("target_type")
    public String targetType;
    @c_2("from_id")
    public String fromId;

    @c_2("from")
    public String from;
    @c_2("from_logo")
    public String fromLogo;
    @c_2("icon")
    public String icon;
    @c_2("title")
    public String title;
    @c_2("content")
    public String content;

    @c_2("creative_type")
    public String creativeType;
    @c_2("width")
    public String width;
    @c_2("height")
    public String height;

    @c_2("merchant")
    public String merchant;
    @c_2("cat")
    public String category;
    @c_2("score")
    public String score;

    @c_2("app_name")
    public String appName;
    @c_2("package_name")
    public String packageName;
    @c_2("app_size")
    public String appSize;
    @c_2("developer")
    public String developer;
    @c_2("icon_title")
    public String iconTitle;
    @c_2("action_text")
    public String actionText;
    @c_2("app_ver")
    public String appVersion;
    @c_2("app_intro_url")
    public String appIntroUrl;
    @c_2("privacy_agreement")
    public String privacyAgreement;
    @c_2("app_permission_url")
    public String appPermissionUrl;
    @c_2("app_privacy")
    public String appPrivacy;
    @c_2("app_intro")
    public String appIntro;

    @c_2("video_size")
    public String videoSize;
    @c_2("video_duration")
    public String videoDuration;
    @c_2("video_cover")
    public String videoCover;
    @c_2("video_endcover")
    public String videoEndCover;
    @c_2("video_keep_time")
    public String videoKeepTime;
    @c_2("video_preload_time")
    public String videoPreloadTime;
    @c_2("video_start")
    public String[] videoStart;
    @c_2("video_one_quarter")
    public String[] videoOneQuarter;
    @c_2("video_one_half")
    public String[] videoOneHalf;
    @c_2("video_three_quarter")
    public String[] videoThreeQuarter;
    @c_2("video_complete")
    public String[] videoComplete;
    @c_2("video_close")
    public String[] videoClose;

    @c_2("dp_start")
    public String[] dpStart;
    @c_2("dp_fail")
    public String[] dpFail;
    @c_2("dp_succ")
    public String[] dpSucc;
    @c_2("dp_installed")
    public String[] dpInstalled;
    @c_2("dp_uninstalled")
    public String[] dpUninstalled;
    @c_2("dn_start")
    public String[] dnStart;
    @c_2("dn_inst_start")
    public String[] dnInstStart;
    @c_2("dn_active")
    public String[] dnActive;
    @c_2("dn_succ")
    public String[] dnSucc;
    @c_2("dn_inst_succ")
    public String[] dnInstSucc;

    @c_2("sld")
    public ActionType action;
    @c_2("wurl")
    public String[] wurls;

    @c_2("wx_username")
    public String wxUsername;
    @c_2("wx_path")
    public String wxPath;

    public NativeSource() {
    }

    /**
     * Returns null for null or empty input and for any exception thrown while parsing. The
     * exception is logged, not rethrown, so every caller must handle a null result.
     */
    public static NativeSource parseFromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return null;
        try {
            return new f_2().b().i(jsonString, NativeSource.class);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("getNativeSource error "));
        }
        return null;
    }

    /**
     * Only code 0 counts as success. Note that code is not written to the parcel, so an instance
     * rebuilt from a Parcel has code 0 and reports success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * This is a shallow copy. The arrays and action are shared with other, not cloned. It throws
     * NullPointerException if other is null. Fields not assigned here keep this instance's current
     * values, for example clickUrls, monitorUrls, wurls, the video and dp/dn tracking arrays,
     * videoPreloadTime, privacyAgreement, appIntroUrl and appPermissionUrl.
     */
    public void copyFrom(NativeSource other) {
        this.code = other.code;
        this.msg = other.msg;
        this.title = other.title;
        this.creativeType = other.creativeType;
        this.srcUrls = other.srcUrls;
        this.reqId = other.reqId;
        this.aderId = other.aderId;

        this.content = other.content;

        this.appVersion = other.appVersion;

        this.height = other.height;
        this.deepLink = other.deepLink;
        this.appName = other.appName;
        this.score = other.score;
        this.developer = other.developer;
        this.fromId = other.fromId;
        this.targetType = other.targetType;
        this.dUrls = other.dUrls;
        this.category = other.category;
        this.packageName = other.packageName;
        this.appPrivacy = other.appPrivacy;
        this.actType = other.actType;
        this.pid = other.pid;
        this.width = other.width;
        this.fromLogo = other.fromLogo;
        this.from = other.from;
        this.actionText = other.actionText;
        this.appIntro = other.appIntro;
        this.icon = other.icon;
        this.iconTitle = other.iconTitle;
        this.ecpm = other.ecpm;
        this.eKey = other.eKey;
        this.intent = other.intent;
        this.appSize = other.appSize;
        this.clkType = other.clkType;

        this.videoSize = other.videoSize;
        this.videoDuration = other.videoDuration;
        this.videoCover = other.videoCover;
        this.videoEndCover = other.videoEndCover;
        this.videoKeepTime = other.videoKeepTime;

        this.merchant = other.merchant;

        this.action = other.action;
        this.wxUsername = other.wxUsername;
        this.wxPath = other.wxPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(appPermissionUrl);

        dest.writeStringArray(dpStart);
        dest.writeStringArray(dpSucc);
        dest.writeStringArray(dpInstalled);
        dest.writeStringArray(dpUninstalled);
        dest.writeString(creativeType);
        dest.writeStringArray(srcUrls);
        dest.writeString(privacyAgreement);
        dest.writeString(appIntroUrl);
        dest.writeString(reqId);
        dest.writeString(aderId);
        dest.writeString(content);
        dest.writeString(appVersion);

        dest.writeStringArray(dnStart);
        dest.writeStringArray(dnInstStart);
        dest.writeStringArray(dpFail);
        dest.writeStringArray(monitorUrls);
        dest.writeString(height);
        dest.writeString(deepLink);
        dest.writeString(appName);
        dest.writeString(score);
        dest.writeString(developer);
        dest.writeStringArray(dnInstSucc);
        dest.writeStringArray(dnActive);
        dest.writeString(fromId);
        dest.writeString(targetType);
        dest.writeStringArray(dUrls);
        dest.writeString(category);
        dest.writeString(packageName);
        dest.writeString(appPrivacy);
        dest.writeStringArray(dnSucc);
        dest.writeString(actType);
        dest.writeString(pid);
        dest.writeString(width);
        dest.writeString(fromLogo);
        dest.writeString(from);

        dest.writeString(actionText);
        dest.writeString(appIntro);
        dest.writeString(icon);
        dest.writeString(iconTitle);
        dest.writeString(ecpm);
        dest.writeString(eKey);
        dest.writeString(intent);
        dest.writeString(appSize);
        dest.writeStringArray(clickUrls);
        dest.writeString(clkType);
        dest.writeString(videoSize);
        dest.writeString(videoDuration);
        dest.writeString(videoCover);
        dest.writeString(videoEndCover);
        dest.writeString(videoKeepTime);
        dest.writeString(videoPreloadTime);
        dest.writeStringArray(wurls);
        dest.writeString(merchant);

        // Nested Parcelable written with the same flags. The constructor must read it at the same
        // position using ActionType's class loader.
        dest.writeParcelable(action, flags);
        dest.writeString(wxUsername);
        dest.writeString(wxPath);

        dest.writeStringArray(videoStart);
        dest.writeStringArray(videoOneQuarter);

        dest.writeStringArray(videoOneHalf);
        dest.writeStringArray(videoThreeQuarter);
        dest.writeStringArray(videoComplete);
        dest.writeStringArray(videoClose);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public, static and named exactly this.
     */
    public static final Creator<NativeSource> CREATOR = new Creator<NativeSource>() {
        @Override
        public NativeSource createFromParcel(Parcel source) {
            return new NativeSource(source);
        }

        @Override
        public NativeSource[] newArray(int size) {
            return new NativeSource[size];
        }
    };

    /**
     * Mirror of writeToParcel. Each readString or createStringArray call consumes the next value
     * written there. Arrays written as null come back as null, and a string array is never
     * confused with a string only as long as the order matches.
     */
    public NativeSource(Parcel source) {
        this.title = source.readString();
        this.appPermissionUrl = source.readString();
        this.dpStart = source.createStringArray();
        this.dpSucc = source.createStringArray();
        this.dpInstalled = source.createStringArray();
        this.dpUninstalled = source.createStringArray();
        this.creativeType = source.readString();
        this.srcUrls = source.createStringArray();
        this.privacyAgreement = source.readString();
        this.appIntroUrl = source.readString();
        this.reqId = source.readString();
        this.aderId = source.readString();
        this.content = source.readString();
        this.appVersion = source.readString();

        this.dnStart = source.createStringArray();
        this.dnInstStart = source.createStringArray();
        this.dpFail = source.createStringArray();
        this.monitorUrls = source.createStringArray();
        this.height = source.readString();
        this.deepLink = source.readString();
        this.appName = source.readString();
        this.score = source.readString();
        this.developer = source.readString();
        this.dnInstSucc = source.createStringArray();
        this.dnActive = source.createStringArray();
        this.fromId = source.readString();
        this.targetType = source.readString();
        this.dUrls = source.createStringArray();
        this.category = source.readString();
        this.packageName = source.readString();
        this.appPrivacy = source.readString();
        this.dnSucc = source.createStringArray();
        this.actType = source.readString();
        this.pid = source.readString();
        this.width = source.readString();
        this.fromLogo = source.readString();
        this.from = source.readString();

        this.actionText = source.readString();
        this.appIntro = source.readString();
        this.icon = source.readString();
        this.iconTitle = source.readString();
        this.ecpm = source.readString();
        this.eKey = source.readString();
        this.intent = source.readString();
        this.appSize = source.readString();

        this.clickUrls = source.createStringArray();
        this.clkType = source.readString();
        this.videoSize = source.readString();
        this.videoDuration = source.readString();
        this.videoCover = source.readString();
        this.videoEndCover = source.readString();
        this.videoKeepTime = source.readString();
        this.videoPreloadTime = source.readString();
        this.wurls = source.createStringArray();
        this.merchant = source.readString();
        // The class loader lets readParcelable resolve ActionType. Without it, unmarshalling in
        // another process may fail to find the class.
        this.action = source.readParcelable(ActionType.class.getClassLoader());

        this.wxUsername = source.readString();
        this.wxPath = source.readString();

        // These six arrays are the last values written, so they must stay the last reads.
        this.videoStart = source.createStringArray();
        this.videoOneQuarter = source.createStringArray();
        this.videoOneHalf = source.createStringArray();
        this.videoThreeQuarter = source.createStringArray();
        this.videoComplete = source.createStringArray();
        this.videoClose = source.createStringArray();
    }

}
