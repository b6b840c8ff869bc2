package com.brirozo.mylib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 多媒体发布者
 */
public final class MediaPublisher {

    /**
     * 标记多媒体文件状态为非pending
     *
     * @param context context
     * @param item    要操作的多媒体文件的uri
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void markNotPending(@NonNull Context context, @NonNull Uri item) {
        // Below API 29 there is no pending column, so it returns without touching the resolver.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        // Now that we're finished, release the "pending" status,
        // and allow other apps to view the image.
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.IS_PENDING, false);
        // Clearing IS_PENDING makes the item visible to other apps. Call only after the data
        // stream is closed.
        resolver.update(item, values, null, null);
    }

}
