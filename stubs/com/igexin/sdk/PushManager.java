// Stands in for the Getui push SDK's entry (com.igexin.sdk.PushManager), a push service that can't be
// had here. Plain: it keeps what it is given (tags, alias, on/off) and gives a fixed client id; no
// push arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Tag[] tags = new Tag[0];
    private String alias;
    private boolean initialized;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public int setTag(Context context, Tag[] tags) {
        this.tags = tags == null ? new Tag[0] : tags.clone();
        return 0;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public String getClientid(Context context) {
        return initialized ? "client-" + context.getPackageName() : null;
    }
}
