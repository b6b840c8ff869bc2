/*
 * Settings for a reward video request, put together with Builder. Each setter writes straight into
 * one FFAdSlot, and build returns that same object.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

/** What the app asks of a reward video: deep links, picture size, extra data, orientation. */
public class FFAdSlot {
    private boolean supportDeepLink;
    private int imgWidth;
    private int imgHeight;
    private String mediaExtra;
    private int orientation;

    /**
     * Unset fields keep Java defaults: false, 0, null and 0.
     */
    public static class Builder {
        /**
         * build returns this very instance, so setter calls made after build still change the
         * returned slot.
         */
        private final FFAdSlot slot = new FFAdSlot();

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        /**
         * Width and height are always set together.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgWidth = width;
            slot.imgHeight = height;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            slot.mediaExtra = extra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public FFAdSlot build() {
            return slot;
        }
    }
}
