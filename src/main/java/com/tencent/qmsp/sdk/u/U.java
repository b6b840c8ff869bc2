/*
 * Loads the native qmp library when the class is initialized and declares two native methods.
 * Static wrappers pass reports, token requests and consent settings straight to PrivacyManager. A
 * failed load is only printed, so later calls to the native methods throw UnsatisfiedLinkError.
 */
package com.tencent.qmsp.sdk.u;

import android.app.Activity;
import android.content.Context;

import sdk.lib.privacy.core.api.PrivacyManager;
import sdk.lib.privacy.core.api.ReportInfo;

public class U {
    static {
        try {
            System.loadLibrary("qmp");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    // Implemented in the native qmp library.
    public static native String a(Context context,int private_api,Activity src, String jsonParam);

    // Implemented in the native qmp library.
    public static native String[] c(int code);

    public static void report(ReportInfo reportInfo){
        new PrivacyManager().report(reportInfo);
    }

    public static String fetchToken(Context context)
    {
        return PrivacyManager.fetchToken(context,null,0);
    }

    public static void setPrivacyConsent(Context context,boolean userResult,boolean synch)
    {
        PrivacyManager.setPrivacyConsent(context,userResult,synch);
    }

}
