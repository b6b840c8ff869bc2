/*
 * Template display settings that map to JSON through public @JsonField fields and can be passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same order with the same types, because a Parcel holds no field names and a
 * mismatch would move every later value into the wrong field. All 37 fields are carried through
 * the parcel. Defaults from field initializers apply only to the no-arg constructor. Reading from
 * a Parcel overwrites every field with the value that was written.
 */
package com.pribefen.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import core.sdk.base.libs.json.internal.annotations.JsonField;

public class TemplateConf implements Parcelable {

    /**
     * Android rebuilds Parcelable objects through this public static field, which must be named
     * CREATOR; createFromParcel hands the Parcel to the reading constructor.
     */
    public static final Creator<TemplateConf> CREATOR = new Creator<TemplateConf>() {
        @Override
        public TemplateConf createFromParcel(Parcel in) {
            return new TemplateConf(in);
        }

        @Override
        public TemplateConf[] newArray(int size) {
            // The array comes back filled with nulls; callers fill in the elements.
            return new TemplateConf[size];
        }
    };

    /**
     * The default of 1 applies only to objects from the no-arg constructor; the Parcel constructor
     * replaces it with the value that was written.
     */
    @JsonField
    public int videoMute = 1;

    @JsonField
    public int closeButtonSize;
    @JsonField
    public int clickHotArea;
    @JsonField
    public int templateStyle;
    @JsonField
    public int jumpCountdown;
    @JsonField
    public int closeButtonPosition;
    @JsonField
    public int playKeyBehavior;
    @JsonField
    public int imageScale;
    /**
     * Although deprecated, this field still takes its own place in the parcel order. Removing it
     * means changing the read and the write together.
     */
    @Deprecated
    @JsonField
    public int isTextVisible;
    @JsonField
    public int closeButtonStyle;
    @JsonField
    public int autoClose;
    @JsonField
    public int isDeeplink;
    @JsonField
    public float progressScale;
    @JsonField
    public int clickPosition;
    @JsonField
    public int skipButton;
    @JsonField
    public int onAutoClose;
    @JsonField
    public int openAdTime;
    @JsonField
    public int downloadNoBtnClickPos;
    @JsonField
    public int closeButtonMargin;
    @JsonField
    public int closeButtonClickType;
    @JsonField
    public int closeButtonDelay;
    @JsonField
    public int endCardButtonColor;
    @JsonField
    public int animationEnabled;
    @JsonField
    public int textColor;
    @JsonField
    public int skipButtonStyle;
    /**
     * May be null: writeString and readString carry null through the parcel.
     */
    @JsonField
    public String skipText;
    @JsonField
    public int hideAudioLabel;
    @JsonField
    public int skipJumpType;

    /**
     * The initializers of 1 here and below are defaults for a new object; Parcel data replaces
     * them.
     */
    @JsonField
    public int buttonStyle = 1;

    @JsonField
    public int clickToExpand = 1;

    @JsonField
    public int rewardCoinSize = 0;
    @JsonField
    public String rewardText = "";
    @JsonField
    public String rewardCopy = "";

    @JsonField
    public int lastPageAdAction;

    @JsonField
    public String extraTag = "";

    /**
     * Stored as a long, so the parcel must use writeLong and readLong in matching positions.
     */
    @JsonField
    public long loadTime = 0;

    /**
     * A new object starts with 4; data read from a Parcel replaces it.
     */
    @JsonField
    public int retryLimit = 4;

    /**
     * Leaves every field at its initializer value, or 0 and null where none is given.
     */
    public TemplateConf() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them, not in declaration order.
     * For example, videoMute is the third value in both methods.
     */
    public TemplateConf(Parcel in) {
        closeButtonSize = in.readInt();
        clickHotArea = in.readInt();
        videoMute = in.readInt();
        jumpCountdown = in.readInt();
        templateStyle = in.readInt();
        closeButtonPosition = in.readInt();
        playKeyBehavior = in.readInt();
        imageScale = in.readInt();
        isTextVisible = in.readInt();
        closeButtonStyle = in.readInt();
        autoClose = in.readInt();
        isDeeplink = in.readInt();
        // The only float field; readFloat here must pair with writeFloat at the same position.
        progressScale = in.readFloat();
        clickPosition = in.readInt();
        // Here downloadNoBtnClickPos comes right after clickPosition, which differs from
        // declaration order, and the write side uses the same order.
        downloadNoBtnClickPos = in.readInt();
        onAutoClose = in.readInt();
        openAdTime = in.readInt();
        skipButton = in.readInt();
        closeButtonMargin = in.readInt();
        closeButtonClickType = in.readInt();
        closeButtonDelay = in.readInt();
        endCardButtonColor = in.readInt();
        animationEnabled = in.readInt();
        textColor = in.readInt();
        skipButtonStyle = in.readInt();
        // The first string value; a null written by writeString comes back as null.
        skipText = in.readString();
        hideAudioLabel = in.readInt();
        buttonStyle = in.readInt();
        skipJumpType = in.readInt();
        clickToExpand = in.readInt();
        rewardCoinSize = in.readInt();
        // rewardCopy is read before rewardText, the reverse of declaration order, to match the
        // write side.
        rewardCopy = in.readString();
        rewardText = in.readString();
        lastPageAdAction = in.readInt();
        extraTag = in.readString();
        // The only long value; a mismatch with writeLong here would misread retryLimit too.
        loadTime = in.readLong();
        retryLimit = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. Any field added, removed or moved here must change in
        // the constructor at the same position.
        dest.writeInt(closeButtonSize);
        dest.writeInt(clickHotArea);
        dest.writeInt(videoMute);
        dest.writeInt(jumpCountdown);
        dest.writeInt(templateStyle);
        dest.writeInt(closeButtonPosition);
        dest.writeInt(playKeyBehavior);
        dest.writeInt(imageScale);
        dest.writeInt(isTextVisible);
        dest.writeInt(closeButtonStyle);
        dest.writeInt(autoClose);
        dest.writeInt(isDeeplink);
        // Written as a float to match the readFloat in the constructor.
        dest.writeFloat(progressScale);
        dest.writeInt(clickPosition);
        dest.writeInt(downloadNoBtnClickPos);
        dest.writeInt(onAutoClose);
        dest.writeInt(openAdTime);
        dest.writeInt(skipButton);
        dest.writeInt(closeButtonMargin);
        dest.writeInt(closeButtonClickType);
        dest.writeInt(closeButtonDelay);
        dest.writeInt(endCardButtonColor);
        dest.writeInt(animationEnabled);
        dest.writeInt(textColor);
        dest.writeInt(skipButtonStyle);
        // writeString also accepts null, and the constructor then reads back null.
        dest.writeString(skipText);
        dest.writeInt(hideAudioLabel);
        dest.writeInt(buttonStyle);
        dest.writeInt(skipJumpType);
        dest.writeInt(clickToExpand);
        dest.writeInt(rewardCoinSize);
        // same order as the constructor reads them
        dest.writeString(rewardCopy);
        dest.writeString(rewardText);
        dest.writeInt(lastPageAdAction);
        dest.writeString(extraTag);
        // Written as a long; readLong in the constructor expects 8 bytes at this point.
        dest.writeLong(loadTime);
        dest.writeInt(retryLimit);
    }

    @Override
    public String toString() {
        // Uses short labels and lists the fields up to lastPageAdAction; extraTag, loadTime and
        // retryLimit are not included.
        return "TemplateConf{" +
                "cbs=" + closeButtonSize +
                ", cha=" + clickHotArea +
                ", vm=" + videoMute +
                ", jc=" + jumpCountdown +
                ", ts=" + templateStyle +
                ", cbp=" + closeButtonPosition +
                ", pkb=" + playKeyBehavior +
                ", is=" + imageScale +
                ", istv=" + isTextVisible +
                ", cbst=" + closeButtonStyle +
                ", ac=" + autoClose +
                ", isd=" + isDeeplink +
                ", istvp=" + progressScale +
                ", cp=" + clickPosition +
                ", sb=" + skipButton +
                ", oac=" + onAutoClose +
                ", oat=" + openAdTime +
                ", dnbcp=" + downloadNoBtnClickPos +
                ", cbm=" + closeButtonMargin +
                ", cbct=" + closeButtonClickType +
                ", cbde=" + closeButtonDelay +
                ", ecbc=" + endCardButtonColor +
                ", ae=" + animationEnabled +
                ", tc=" + textColor +
                ", sbs=" + skipButtonStyle +
                ", ss=" + skipText +
                ", haal=" + hideAudioLabel +
                ", bs=" + buttonStyle +
                ", sj=" + skipJumpType +
                ", cte=" + clickToExpand +
                ", rcs=" + rewardCoinSize +
                ", rt=" + rewardText +
                ", rc=" + rewardCopy +
                ", lpaa=" + lastPageAdAction +
                '}';
    }
}
