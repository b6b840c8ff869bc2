package com.brirozo.mylib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * 图片保存工具类
 */
public final class ImageSaver {

    /**
     * Row inserted into MediaStore before any bytes are written. The name is the current millis
     * plus ".png", e.g. "1700000000000.png".
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static ContentValues createImageValues(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();

        // The display name that you want the system to use with this
        // particular media item. In general, we recommend letting the
        // name be automatically generated from the MediaColumns.TITLE.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".png");

        // The MIME type of this particular media item.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");

        // Relative to shared storage, e.g. "Pictures/MyApp". The legacy branches build the same
        // folder as an absolute path.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, getRelativePath(context));

        // While this particular media item is waiting for the
        // system (or another app) to fulfill a request, this field should be set to 1.
        // Other apps can choose to ignore media items that are still
        // waiting on the system by filtering on the
        // MediaColumns.IS_PENDING field combined with standard queries.
        values.put(MediaStore.MediaColumns.IS_PENDING, true);
        return values;
    }

    /**
     * Same row layout as createImageValues, but the suffix and the MIME type come from the text
     * after the last dot of the path: "/x/a.jpg" gives "1700000000000.jpg", "image/jpeg".
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static ContentValues createFileValues(Context context, String filePath) {
        ContentValues values = new ContentValues();

        // The display name that you want the system to use with this
        // particular media item. In general, we recommend letting the
        // name be automatically generated from the MediaColumns.TITLE.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,
            System.currentTimeMillis() + "." + ClassNameUtil.getSimpleName(filePath));

        // The MIME type of this particular media item.
        values.put(MediaStore.MediaColumns.MIME_TYPE,
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ClassNameUtil.getSimpleName(filePath)));

        values.put(MediaStore.MediaColumns.RELATIVE_PATH, getRelativePath(context));

        // While this particular media item is waiting for the
        // system (or another app) to fulfill a request, this field should be set to 1.
        // Other apps can choose to ignore media items that are still
        // waiting on the system by filtering on the
        // MediaColumns.IS_PENDING field combined with standard queries.
        values.put(MediaStore.MediaColumns.IS_PENDING, true);
        return values;
    }

    /**
     * Shared by both MediaStore value builders, so images and copied files land in one folder.
     */
    private static String getRelativePath(Context context) {
        return Environment.DIRECTORY_PICTURES + "/" + AppUtils2.getAppName(context);
    }

    /**
     * 将Bitmap保存到外部文件中 Saving pictures to external files
     */
    private static String saveToExternalFile(Context context, Bitmap bitmap) {
        // Absolute path under the public Pictures directory plus the app label.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + "/" + AppUtils2.getAppName(context);
        File parentFile = new File(path);
        // mkdir creates only the last level and its result is ignored. If the folder is missing,
        // opening the stream fails and null is returned.
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        // Name from the current time in milliseconds.
        File file = new File(parentFile, System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Closed before the scan broadcast so the scanner reads a complete file.
            fos.close();
            // 通知系统相册更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // Returns a filesystem path, unlike the MediaStore branch.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fos);
        }
        // Null after any IOException, including an uncreatable folder or file.
        return null;
    }

    /**
     * 复制文件到外部文件夹 Copying files to external folders
     */
    private static String copyFileToExternal(Context context, String srcFile) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + "/" + AppUtils2.getAppName(context);
        File parentFile = new File(path);
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        // Named with the source file's extension, as in the MediaStore branch; ".png" without one.
        String srcName = new File(srcFile).getName();
        File outFile = new File(parentFile, System.currentTimeMillis()
            + (srcName.contains(".") ? srcName.substring(srcName.lastIndexOf(".")) : ".png"));
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(outFile);
            IOUtils.copy(fis, fos);
            fis.close();
            // Both streams are closed before the scan broadcast.
            fos.close();
            // 通知系统相册更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(fos);
        }
        return null;
    }

    /**
     * 将bitmap保存为图片添加到系统相册,兼容Android 10
     * Saving bitmap to images
     *
     * @param context 通过 {@code context.getContentResolver()} 能够获取 ContentResolver
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static String saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        // Runtime guard besides the annotation; below API 29 it returns null before touching
        // Q-only columns.
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = createImageValues(context, bitmap);
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Null means the provider refused the row; nothing has been written then.
        Uri item = resolver.insert(collection, values);
        if (item == null) {
            return null;
        }
        OutputStream os = null;
        try {
            os = resolver.openOutputStream(item);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            // Closed before clearing the pending flag, so other apps never see a half-written
            // image.
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(os);
            resolver.delete(item, null, null);
            return null;
        }
        MediaPublisher.markNotPending(context, item);
        return item.toString();
    }

    /**
     * 将file添加到系统相册,兼容Android 10
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static String copyFileToMediaStore(Context context, String srcFile) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        // Null or empty path returns null before any row is inserted.
        if (TextUtils.isEmpty(srcFile)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = createFileValues(context, srcFile);
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri item = resolver.insert(collection, values);
        if (item == null) {
            return null;
        }
        FileInputStream fis = null;
        OutputStream os = null;
        try {
            fis = new FileInputStream(srcFile);
            os = resolver.openOutputStream(item);
            IOUtils.copy(fis, os);
            fis.close();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(os);
            resolver.delete(item, null, null);
            return null;
        }
        // Runs only after both streams closed without error.
        MediaPublisher.markNotPending(context, item);
        return item.toString();
    }

    /**
     * <p>
     * 保存图片到指定目录 Saving picture to cache
     *
     * @param bitmap    图片bitmap
     * @param targetDir 要保存图片的路径null - 默认路径：context.getCacheDir()
     * @return 保存的图片的路径
     */
    public static String saveBitmapToCache(@NonNull Context context, @NonNull Bitmap bitmap, @Nullable File targetDir) {
        // Null means the app cache dir. A given directory must already exist; it is not created
        // here.
        if (targetDir == null) {
            targetDir = context.getCacheDir();
        }
        File file = new File(targetDir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 80, unlike the PNG used for gallery saves.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fos);
        }
        return null;
    }

    /**
     * 保存 bitmap
     *
     * @param context 上下文
     * @return 成功则返回保存路径；失败则返回 null
     */
    @Nullable
    public static String saveBitmap(@NonNull Context context, Bitmap bitmap) {
        // Mode 1 writes a file directly and returns its path. Otherwise it goes through MediaStore
        // and returns a Uri string.
        if (AppUtils2.getStorageMode() == 1) {
            // 旧版
            return saveToExternalFile(context, bitmap);
        } else {
            // 新版
            return saveBitmapToMediaStore(context, bitmap);
        }
    }

    /**
     * 保存文件
     *
     * @param context context
     * @param svpath  原文件路径
     * @return 成功则返回保存路径；失败则返回 null
     */
    @Nullable
    public static String saveFile(@NonNull Context context, @NonNull String svpath) {
        // Same split as saveBitmap; the return value's form depends on the mode.
        if (AppUtils2.getStorageMode() == 1) {
            // 旧版
            return copyFileToExternal(context, svpath);
        } else {
            // 新版
            return copyFileToMediaStore(context, svpath);
        }
    }

}
