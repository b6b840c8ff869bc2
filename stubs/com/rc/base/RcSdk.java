// Stand-in for the RC SDK (com.rc.base), an outside service SDK that the ad SDK starts with a
// service URL, the app context and the OAID. It keeps what it is given.
package com.rc.base;

import android.content.Context;

public final class RcSdk {
    private static String sUrl;
    private static String sOaid;
    private static Context sContext;

    private RcSdk() {
    }

    public static void setUrl(String url) {
        sUrl = url;
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static void setOaid(String oaid) {
        sOaid = oaid;
    }

    public static Context getContext() {
        return sContext;
    }
}
