/*
 * Adds FLAG_ACTIVITY_NEW_TASK to the given intent when isNewTask is true and returns that same
 * intent; a null intent is passed through unchanged.
 */
package com.sdk.ad.base.util;

import android.content.Intent;

public class IntentUtils {
    public static Intent getIntent(Intent intent, boolean isNewTask) {
        if (null != intent && isNewTask) {
            return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
