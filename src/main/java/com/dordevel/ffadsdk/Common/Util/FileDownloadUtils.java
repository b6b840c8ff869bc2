/*
 * Resolves the folders for downloaded apps and cached videos, creating them when first asked for,
 * and trims the video folder by age or by count. Apps go under the app's external files folder, or
 * under its internal files folder when there is no external one. Videos go under the cache folder.
 * A confirm dialog lets a caller ask before downloading on mobile data.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dordevel.ffadsdk.FFCore.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Where downloads go, and the cleanup of cached videos.
 */
public class FileDownloadUtils {

    private static String dir(File root, String name) {
        File dir = new File(root, name);
        // Creates the folder and any missing parents the first time its path is asked for.
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDefaultSaveRootPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback.
        File root = context.getExternalFilesDir(null);
        return dir(root != null ? root : context.getFilesDir(), "ffad_apk");
    }

    public static String getVideoSaveRootPath(Context context) {
        return dir(context.getCacheDir(), "ffad_video");
    }

    public static String md5(String text) {
        return FFAdiTools.md5(text);
    }

    /** Deletes the files older than the given number of days. */
    public static void clearVideoByTime(String path, int days) {
        File[] files = new File(path).listFiles();
        if (files == null) return;
        // Days become milliseconds as a long: with 3 days the limit is now minus 259,200,000 ms.
        // Folders are skipped.
        long limit = System.currentTimeMillis() - days * 86400000L;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < limit) file.delete();
        }
    }

    /** Keeps the newest max files and deletes the rest. */
    public static void clearCache(String path, int max) {
        File[] files = new File(path).listFiles();
        if (files == null || files.length <= max) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Sorted newest first, so the first max entries are kept: with 7 entries and max
                // 5, the two oldest, at indices 5 and 6, are deleted.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = max; i < files.length; i++) files[i].delete();
    }

    public static long getFreeSpaceBytes(String path) {
        return new File(path).getUsableSpace();
    }

    /** Asks before downloading on mobile data; OK reports R.id.dialog_ok to the listener. */
    public static void showNetWorkNotWifiDialog(Activity activity, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("当前为非WiFi网络，确定下载吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // OK passes R.id.dialog_ok instead of the button's which value, while
                        // cancel passes the dialog's own negative value, so the listener tells
                        // them apart by that id.
                        if (listener != null) listener.onClick(dialog, R.id.dialog_ok);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.onClick(dialog, which);
                    }
                })
                .show();
    }
}
