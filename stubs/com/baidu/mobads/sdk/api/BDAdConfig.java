/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private final String appsid;
    private boolean inited;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        inited = appsid != null && !appsid.isEmpty();
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) { this.appsid = appsid; return this; }
        public Builder setLpMultiProcess(boolean multi) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public Builder setWXAppid(String appid) { return this; }
        public Builder setHttps(boolean https) { return this; }
        public BDAdConfig build(Context context) { return new BDAdConfig(appsid); }
    }
}
