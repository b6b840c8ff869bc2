package com.brirozo.news.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tablet ("flat") check from the screen size class.
 */
public class FlatUtil {
    public static boolean isFlatDevice(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
