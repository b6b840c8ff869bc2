/*
 * Stand-in for the ByteDance Pangle / GroMore ad SDK (com.bytedance.sdk.openadsdk), which can't be
 * had here: only the members that the project calls. A load answers with one plain ad built from the
 * request (its code id); an empty code id fails through the error callback.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;

    private TTAdConfig(Builder b) {
        appId = b.appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appName(String appName) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder customController(TTCustomController controller) { return this; }
        public Builder useMediation(boolean use) { return this; }
        public Builder paid(boolean paid) { return this; }
        public Builder keywords(String keywords) { return this; }
        public Builder setAgeGroup(int group) { return this; }
        public Builder useTextureView(boolean use) { return this; }
        public TTAdConfig build() { return new TTAdConfig(this); }
    }
}
