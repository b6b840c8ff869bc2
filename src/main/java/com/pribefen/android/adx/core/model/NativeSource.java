/*
 * Models one native ad response and moves it between three forms: Gson builds it from JSON in
 * parseFromJson, copyFrom copies a subset of fields from another instance, and the Parcelable
 * methods write and rebuild it by position. writeToParcel and the Parcel constructor must keep the
 * same order and types, because a Parcel keeps no field names and one mismatch shifts every later
 * read. The parcel carries every field except code and msg, while copyFrom covers fewer fields, so
 * the three forms do not carry the same data.
 */
package com.pribefen.android.adx.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import com.pribefen.android.adx.components.base.ErrorLogger;

/**
 * Source field order has no effect on either format: JSON maps by the SerializedName keys and the
 * parcel by the explicit write order.
 */
public class NativeSource implements Parcelable {
    /**
     * Status of the response; isSuccess accepts only 0, and since code is not parcelled, an
     * instance rebuilt from a Parcel has 0 and passes isSuccess.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    /**
     * URL lists map from JSON arrays; a missing key leaves the field null, and the parcel and
     * copyFrom keep that null wherever they carry the field.
     */
    @SerializedName("srcUrls")
    public String[] srcUrls;
    @SerializedName("clickUrl")
    public String[] clickUrls;
    @SerializedName("monitorUrl")
    public String[] monitorUrls;
    @SerializedName("dUrl")
    public String[] dUrls;

    @SerializedName("pid")
    public String pid;
    @SerializedName("ader_id")
    public String aderId;
    @SerializedName("req_id")
    public String reqId;
    /**
     * Kept as a String; Gson reads a JSON number here as its text, so "ecpm": 12.5 gives "12.5".
     */
    @SerializedName("ecpm")
    public String ecpm;
    @SerializedName("eKey")
    public String eKey;

    @SerializedName("act_type")
    public String actType;
    @SerializedName("clk_type")
    public String clkType;
    @SerializedName("deep_link")
    public String deepLink;
    @SerializedName("intent")
    public String intent;
    @SerializedName("target_type")
    public String targetType;
    @SerializedName("from_id")
    public String fromId;

    @SerializedName("from")
    public String from;
    @SerializedName("from_logo")
    public String fromLogo;
    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    @SerializedName("creative_type")
    public String creativeType;
    @SerializedName("width")
    public String width;
    @SerializedName("height")
    public String height;

    @SerializedName("merchant")
    public String merchant;
    @SerializedName("cat")
    public String category;
    @SerializedName("score")
    public String score;

    @SerializedName("app_name")
    public String appName;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("app_size")
    public String appSize;
    @SerializedName("developer")
    public String developer;
    @SerializedName("icon_title")
    public String iconTitle;
    @SerializedName("action_text")
    public String actionText;
    @SerializedName("app_ver")
    public String appVersion;
    @SerializedName("app_intro_url")
    public String appIntroUrl;
    @SerializedName("privacy_agreement")
    public String privacyAgreement;
    @SerializedName("app_permission_url")
    public String appPermissionUrl;
    @SerializedName("app_privacy")
    public String appPrivacy;
    @SerializedName("app_intro")
    public String appIntro;

    @SerializedName("video_size")
    public String videoSize;
    @SerializedName("video_duration")
    public String videoDuration;
    @SerializedName("video_cover")
    public String videoCover;
    @SerializedName("video_endcover")
    public String videoEndCover;
    @SerializedName("video_keep_time")
    public String videoKeepTime;
    @SerializedName("video_preload_time")
    public String videoPreloadTime;
    @SerializedName("video_start")
    public String[] videoStart;
    @SerializedName("video_one_quarter")
    public String[] videoOneQuarter;
    @SerializedName("video_one_half")
    public String[] videoOneHalf;
    @SerializedName("video_three_quarter")
    public String[] videoThreeQuarter;
    @SerializedName("video_complete")
    public String[] videoComplete;
    @SerializedName("video_close")
    public String[] videoClose;

    /**
     * The dp and dn URL arrays are parcelled but not copied by copyFrom, and their writes are
     * interleaved with other fields, e.g. dpFail comes after dnInstStart.
     */
    @SerializedName("dp_start")
    public String[] dpStart;
    @SerializedName("dp_fail")
    public String[] dpFail;
    @SerializedName("dp_succ")
    public String[] dpSucc;
    @SerializedName("dp_installed")
    public String[] dpInstalled;
    @SerializedName("dp_uninstalled")
    public String[] dpUninstalled;
    @SerializedName("dn_start")
    public String[] dnStart;
    @SerializedName("dn_inst_start")
    public String[] dnInstStart;
    @SerializedName("dn_active")
    public String[] dnActive;
    @SerializedName("dn_succ")
    public String[] dnSucc;
    @SerializedName("dn_inst_succ")
    public String[] dnInstSucc;

    /**
     * A nested Parcelable, written with writeParcelable and read back with ActionType's class
     * loader.
     */
    @SerializedName("sld")
    public ActionType action;
    @SerializedName("wurl")
    public String[] wurls;

    @SerializedName("wx_username")
    public String wxUsername;
    @SerializedName("wx_path")
    public String wxPath;

    /**
     * Gson uses this no-argument constructor, so fields absent from the JSON stay null or 0.
     */
    public NativeSource() {
    }

    /**
     * Returns null for both empty input and a parse failure, so a caller cannot tell them apart
     * from the return value alone.
     */
    public static NativeSource parseFromJson(String jsonString) {
        // Null or empty input returns early without logging.
        if (TextUtils.isEmpty(jsonString)) return null;
        try {
            // A fresh Gson is built per call; JSON keys with no matching field are ignored.
            return new GsonBuilder().create().fromJson(jsonString, NativeSource.class);
        } catch (Exception e) {
            // Any exception, including malformed JSON, is logged and the method falls through to
            // return null.
            ErrorLogger.log(e, new StringBuilder("getNativeSource error "));
        }
        return null;
    }

    /**
     * True only for code 0; msg is not consulted.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Assigns fields one by one and throws NullPointerException for a null other. It skips
     * clickUrls, monitorUrls, wurls, every video, dp and dn array, appIntroUrl, privacyAgreement,
     * appPermissionUrl and videoPreloadTime, so those keep this instance's values.
     */
    public void copyFrom(NativeSource other) {
        this.code = other.code;
        this.msg = other.msg;
        this.title = other.title;
        this.creativeType = other.creativeType;
        // Arrays and action are assigned by reference, so both instances share them and a change
        // to an element shows in both.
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

        // writeStringArray records a null array as length -1, which createStringArray turns back
        // into null.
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
        // clickUrls is written after appSize, away from the other URL arrays; the read sits at the
        // same position.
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

        // The flags are handed on to the nested action; a null action is written as null and read
        // back as null.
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
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor so all reading
     * lives in one place.
     */
    public static final Creator<NativeSource> CREATOR = new Creator<NativeSource>() {
        @Override
        public NativeSource createFromParcel(Parcel source) {
            return new NativeSource(source);
        }

        @Override
        public NativeSource[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new NativeSource[size];
        }
    };

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; code
     * and msg are not read and stay 0 and null.
     */
    public NativeSource(Parcel source) {
        this.title = source.readString();
        this.appPermissionUrl = source.readString();
        // Arrays use createStringArray to match writeStringArray, so a null array comes back as
        // null rather than empty.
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

        // Read at the same position clickUrls was written, between appSize and clkType.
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
        // The ActionType class loader lets readParcelable load the class whose name
        // writeParcelable recorded.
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
