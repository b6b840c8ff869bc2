/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request (its slot id); slot 0
 * fails through the error callback.
 */
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final String appName;
    final boolean debug;
    final boolean showNotification;
    final KsCustomController controller;
    final KsInitCallback initCallback;

    private SdkConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        debug = b.debug;
        showNotification = b.showNotification;
        controller = b.controller;
        initCallback = b.initCallback;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private boolean showNotification;
        private KsCustomController controller;
        private KsInitCallback initCallback;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appName(String appName) { this.appName = appName; return this; }
        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public Builder showNotification(boolean show) { this.showNotification = show; return this; }
        public Builder customController(KsCustomController controller) { this.controller = controller; return this; }
        public Builder setInitCallback(KsInitCallback callback) { this.initCallback = callback; return this; }
        public SdkConfig build() { return new SdkConfig(this); }
    }
}
