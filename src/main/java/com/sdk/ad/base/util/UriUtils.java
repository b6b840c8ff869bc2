/*
 * Builds a URI for a file that other apps can open.
 */
package com.sdk.ad.base.util;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtils {

    public static Uri getUriForFile(File file, String authority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(ContextUtils.getApplicationContext(), authority, file);
        }
        return Uri.fromFile(file);
    }
}
