/* Stand-in for Umeng share (com.umeng.socialize), an outside share service. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** A share screen's result comes back here; with no share screen, there is none to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
