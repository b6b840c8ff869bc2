/*
 * Stand-in for the library behind platform 22 ("rus"), which can't be had here: only the member that
 * the project calls. It keeps the context it is started with and does nothing else.
 */
package com.rus.ck;

import android.content.Context;

public class Okd {
    private static Context context;

    public static void t(Context c) {
        context = c;
    }
}
