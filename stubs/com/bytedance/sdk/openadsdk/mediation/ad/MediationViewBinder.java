/*
 * Stand-in for the ByteDance Pangle / GroMore ad SDK (com.bytedance.sdk.openadsdk), which can't be
 * had here: only the members that the project calls. A load answers with one plain ad built from the
 * request (its code id); an empty code id fails through the error callback.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int callToActionId;
    public final Map<String, Integer> extras;

    private MediationViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        callToActionId = b.callToActionId;
        extras = b.extras;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int callToActionId;
        private final Map<String, Integer> extras = new HashMap<>();

        public Builder(int layoutId) { this.layoutId = layoutId; }
        public Builder titleId(int id) { titleId = id; return this; }
        public Builder descriptionTextId(int id) { return this; }
        public Builder mainImageId(int id) { return this; }
        public Builder iconImageId(int id) { return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }
        public Builder sourceId(int id) { return this; }
        public Builder logoLayoutId(int id) { return this; }
        public Builder mediaViewIdId(int id) { return this; }
        public Builder groupImage1Id(int id) { return this; }
        public Builder groupImage2Id(int id) { return this; }
        public Builder groupImage3Id(int id) { return this; }
        public Builder addExtras(Map<String, Integer> map) { if (map != null) extras.putAll(map); return this; }
        public MediationViewBinder build() { return new MediationViewBinder(this); }
    }
}
