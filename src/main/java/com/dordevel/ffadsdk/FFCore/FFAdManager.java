package com.dordevel.ffadsdk.FFCore;

import android.content.Context;

/**
 * Base of the per-type managers: each holds one controller, made by its first request.
 */
public abstract class FFAdManager<T extends FFAdCtrl> {
    protected Context context;
    protected T adCtrl;

    public FFAdManager(Context context) {
        this.context = context;
    }
}
