/*
 * Finds the Activity behind a view by unwrapping its context chain.
 */
package com.sdk.ad.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class AndroidUtilsCompat {

    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        // The walk stops at the first Activity, or at a context that is not a ContextWrapper,
        // which gives null. A null view also gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
