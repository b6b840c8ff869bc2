/*
 * Describes one ad placement of a network: network id and provider, code id, position type, price
 * or bidding flag and bidding rate, plus request options such as size, count, rewards, deep links
 * and shake settings set through plain setters. It is built either directly for a bidding
 * placement or from one JSON entry of a scene. AdCacheData reads its code id, scene id, provider,
 * position type and bidding flag.
 */
package com.sdk.ad.config;

import android.text.TextUtils;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.LogUtils;

import org.json.JSONObject;

public class AdSourceConfigBase {
    public int mAdPosType;
    public int mAdHeight;
    public int mAdWidth;
    public int mAdCount = 1;
    public String mMediaExtra = null;
    public float mCpm = 0.0f;
    public boolean mIsBidding = false;
    public boolean mIsDefault = false;
    public int mRewardAmount = 1;
    public String mRewardName = null;
    public String mRewardUserId = null;
    public boolean mSupportDeepLink = true;
    public boolean isTemplateAuto;
    private String mAdProvider;
    private int mAdnId;
    private String mCodeId;
    private String mScene;
    private boolean shakeEnable = false;
    private float shakeSpeed = 0.0f;
    private double mBiddingRate = 1.0f;

    /**
     * Programmatic constructor for a bidding placement; provider and scene stay null until
     * setAdProvider and setScene are called.
     */
    public AdSourceConfigBase(int adnId, String adCodeId, int posType) {
        this.mAdnId = adnId;
        this.mCodeId = adCodeId;
        this.mAdPosType = posType;
        // cpm为-1表示使用竞价
        this.mCpm = -1f;
        this.mIsBidding = true;
    }

    public AdSourceConfigBase(JSONObject jObject, String sceneId) {
        this.mScene = sceneId;
        this.mAdnId = jObject.optInt("an", 0);
        // Both the numeric network id and the provider name come from "an"; a missing key passes 0
        // to each.
        this.mAdProvider = AdConstant.convertAdProvider(jObject.optInt("an", 0));
        // When "pid" is absent mCodeId stays null; when present it is assigned inside the
        // condition and trimmed only if non-empty.
        if (jObject.has("pid") && !TextUtils.isEmpty(this.mCodeId = jObject.optString("pid"))) {
            this.mCodeId = this.mCodeId.trim();
        }

        try {
            // Integer.decode also accepts hex and leading-zero octal forms, e.g. "0x10" gives 16;
            // a missing key yields an empty string, which throws and leaves the type at 0.
            this.mAdPosType = Integer.decode(jObject.optString("at"));
        } catch (NumberFormatException e) {
            this.mAdPosType = 0;
        }

        // Read as a float, so a fractional "em" is kept, e.g. 12.9 stays 12.9. Only exactly -1
        // marks bidding; other negative values mean non-bidding.
        this.mCpm = (float) jObject.optDouble("em", 0);
        if(this.mCpm == -1f) {
            this.mIsBidding = true;
        } else {
            this.mIsBidding = false;
        }
        // A missing "br" keeps the rate at 1.0.
        this.mBiddingRate = jObject.optDouble("br", 1f);
    }

    /**
     * One-line summary for logs; a bidding placement shows cpm:-1.0.
     */
    public String debugInfo() {
        return "(" + this.mAdProvider + "-" + this.mAdPosType + ", cpm:" + this.mCpm + ", codeId:" + this.mCodeId
                + ", bid:" + this.mIsBidding + ")";
    }

    public final int getAdCount() {
        return this.mAdCount;
    }

    public final int getAdHeight() {
        return this.mAdHeight;
    }

    public final int getAdPosType() {
        return this.mAdPosType;
    }

    public final String getAdProvider() {
        return this.mAdProvider;
    }

    public final int getAdWidth() {
        return this.mAdWidth;
    }

    public int getAdnId() {
        return this.mAdnId;
    }

    public double getBiddingRate() {
        return mBiddingRate;
    }

    public final String getCodeId() {
        return this.mCodeId;
    }

    /**
     * Returns -1.0 for bidding placements rather than a price.
     */
    public final float getECpm() {
        return this.mCpm;
    }

    public final String getMediaExtra() {
        return this.mMediaExtra;
    }

    public final int getRewardAmount() {
        return this.mRewardAmount;
    }

    public final String getRewardName() {
        return this.mRewardName;
    }

    public final String getRewardUserId() {
        return this.mRewardUserId;
    }

    public final String getSceneId() {
        return this.mScene;
    }

    public float getShakeSpeed() {
        return this.shakeSpeed;
    }

    public final boolean isBidding() {
        return this.mIsBidding;
    }

    public final boolean isDefault() {
        return this.mIsDefault;
    }

    public boolean isShakeEnable() {
        return this.shakeEnable;
    }

    public final boolean isSupportDeepLink() {
        return this.mSupportDeepLink;
    }

    public final boolean isTemplateAuto() {
        return this.isTemplateAuto;
    }

    public void setAdCount(int adCount) {
        this.mAdCount = adCount;
    }

    public void setAdHeight(int adHeight) {
        this.mAdHeight = adHeight;
    }

    public void setAdPosType(int posType) {
        this.mAdPosType = posType;
    }

    public void setAdProvider(String adProvider) {
        this.mAdProvider = adProvider;
    }

    public void setAdWidth(int adWidth) {
        this.mAdWidth = adWidth;
    }

    public void setCodeId(String codeId) {
        this.mCodeId = codeId;
    }

    public final void setCpm(float cpm) {
        // Only positive prices are taken; zero or negative values, including -1, leave mCpm
        // unchanged, and the bidding flag is never touched here. Example: setCpm(3.5f) on a
        // bidding config sets mCpm to 3.5 while isBidding stays true.
        if (cpm > 0.0f) {
            LogUtils.d("setCpm cpm " + cpm);
            mCpm = cpm;
        }
    }

    /**
     * Independent of mCpm; changing the flag does not adjust the price.
     */
    public void setIsBidding(boolean isBidding) {
        this.mIsBidding = isBidding;
    }

    public void setIsDefault(boolean aDefault) {
        this.mIsDefault = aDefault;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mMediaExtra = mediaExtra;
    }

    public void setRewardAmount(int amount) {
        this.mRewardAmount = amount;
    }

    public void setRewardName(String name) {
        this.mRewardName = name;
    }

    public void setRewardUserId(String userId) {
        this.mRewardUserId = userId;
    }

    public void setScene(String scene) {
        this.mScene = scene;
    }

    public void setShakeEnable(boolean enable) {
        this.shakeEnable = enable;
    }

    public void setShakeSpeed(float speed) {
        this.shakeSpeed = speed;
    }

    public void setSupportDeepLink(boolean supportDeepLink) {
        this.mSupportDeepLink = supportDeepLink;
    }

    public void setTemplateAuto(boolean auto) {
        isTemplateAuto = auto;
    }
}
