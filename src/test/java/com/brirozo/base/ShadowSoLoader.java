package com.brirozo.base;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host has no native library folder for SoLoader to read (Fresco.initialize starts it in
 * App.onCreate): its init is left out, as on a device whose libraries are already loaded.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }
}
