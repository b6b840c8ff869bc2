/*
 * Holds the layout resource id, an optional parent view group, and the ids of the views inside
 * that layout where an ad's title, description, call-to-action, icon, images, media, source, logo
 * and dislike control are placed, plus named extra ids. Callers create a Builder with the layout
 * id and parent, chain the setters they need, then call build(). build() copies every Builder
 * field into the final public fields of a new ViewIdBinder. Ids whose setter never ran stay 0.
 */
package com.sdk.ad.core.nativead;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewIdBinder {
    public final int layoutId;
    /**
     * Passed through from the Builder unchanged; nothing here checks it, so it may be null.
     */
    public final ViewGroup layoutInflateView;
    public final int titleId;
    public final int decriptionTextId;
    public final int callToActionId;
    public final int iconImageId;
    public final int mainImageId;
    public final int mediaViewId;
    public final int sourceId;
    public final int groupImage1Id;
    public final int groupImage2Id;
    public final int groupImage3Id;
    public final int logoLayoutId;
    public final int dislikeId;
    @NonNull
    public final Map<String, Integer> extras;

    private ViewIdBinder(@NonNull Builder builder) {
        this.layoutId = builder.layoutID;
        this.layoutInflateView = builder.layoutInflateView;
        this.titleId = builder.titleId;
        this.decriptionTextId = builder.decriptionTextId;
        this.callToActionId = builder.callToActionId;
        this.iconImageId = builder.iconImageId;
        this.mainImageId = builder.mainImageId;
        this.mediaViewId = builder.mediaViewId;
        this.sourceId = builder.sourceId;
        this.extras = builder.extras;
        this.groupImage1Id = builder.groupImage1Id;
        this.groupImage2Id = builder.groupImage2Id;
        this.groupImage3Id = builder.groupImage3Id;
        this.logoLayoutId = builder.logoLayoutId;
        this.dislikeId = builder.dislikeId;
    }

    /**
     * Lists every id and the extras map, but leaves out layoutInflateView.
     */
    public String toString() {
        return "ViewIdBinder{layoutId=" + this.layoutId + ", titleId=" + this.titleId + ", decriptionTextId=" + this.decriptionTextId + ", callToActionId=" + this.callToActionId + ", iconImageId=" + this.iconImageId + ", mainImageId=" + this.mainImageId + ", mediaViewId=" + this.mediaViewId + ", sourceId=" + this.sourceId + ", groupImage1Id=" + this.groupImage1Id + ", groupImage2Id=" + this.groupImage2Id + ", groupImage3Id=" + this.groupImage3Id + ", logoLayoutId=" + this.logoLayoutId + ", dislikeId=" + this.dislikeId + ", extras=" + this.extras + '}';
    }

    /**
     * Only the layout id and parent view are fixed at construction. Every other id is 0 until its
     * setter runs, and each setter returns this so calls can be chained.
     */
    public static final class Builder {
        private final int layoutID;
        private final ViewGroup layoutInflateView;
        private int titleId;
        private int decriptionTextId;
        private int callToActionId;
        private int iconImageId;
        private int mainImageId;
        private int mediaViewId;
        private int sourceId;
        private int groupImage1Id;
        private int groupImage2Id;
        private int groupImage3Id;
        private int logoLayoutId;
        private int dislikeId;
        @NonNull
        private Map<String, Integer> extras = Collections.emptyMap();

        public Builder(int layoutId, ViewGroup layoutInflateView) {
            this.layoutID = layoutId;
            this.layoutInflateView = layoutInflateView;
            this.extras = new HashMap<>();
        }

        @NonNull
        public final Builder titleId(int resourceId) {
            this.titleId = resourceId;
            return this;
        }

        @NonNull
        public final Builder decriptionTextId(int resourceId) {
            this.decriptionTextId = resourceId;
            return this;
        }

        @NonNull
        public final Builder callToActionId(int resourceId) {
            this.callToActionId = resourceId;
            return this;
        }

        @NonNull
        public final Builder iconImageId(int resourceId) {
            this.iconImageId = resourceId;
            return this;
        }

        @NonNull
        public final Builder mainImageId(int resourceId) {
            this.mainImageId = resourceId;
            return this;
        }

        @NonNull
        public final Builder mediaViewIdId(int resourceId) {
            this.mediaViewId = resourceId;
            return this;
        }

        @NonNull
        public final Builder sourceId(int resourceId) {
            this.sourceId = resourceId;
            return this;
        }

        @NonNull
        public final Builder addExtra(String key, int resourceId) {
            this.extras.put(key, resourceId);
            return this;
        }

        @NonNull
        public final Builder addExtras(Map<String, Integer> resourceIds) {
            this.extras = new HashMap<>(resourceIds);
            return this;
        }

        @NonNull
        public final Builder groupImage1Id(int groupImage1Id) {
            this.groupImage1Id = groupImage1Id;
            return this;
        }

        @NonNull
        public final Builder groupImage2Id(int groupImage2Id) {
            this.groupImage2Id = groupImage2Id;
            return this;
        }

        @NonNull
        public final Builder groupImage3Id(int groupImage3Id) {
            this.groupImage3Id = groupImage3Id;
            return this;
        }

        @NonNull
        public final Builder logoLayoutId(int logoLayoutId) {
            this.logoLayoutId = logoLayoutId;
            return this;
        }

        public final Builder dislikeId(int dislikeId) {
            this.dislikeId = dislikeId;
            return this;
        }

        @NonNull
        public final ViewIdBinder build() {
            return new ViewIdBinder(this);
        }
    }
}
