package com.brirozo.news.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Joins two images into one, the top one above the bottom one, and saves it as a JPEG in the
 * cache folder. The top image is drawn reduceWidth pixels narrower than the joined image,
 * centred. Returns the saved file's path, or null when an image can't be read or saved.
 */
public class ImageJoiner {

    /** The joined image is as wide as the bottom image. */
    public static String joinImages(Context context, String topPath, String bottomPath, int reduceWidth) {
        return join(context, topPath, bottomPath, reduceWidth, false);
    }

    /** The joined image is as wide as the top image; the bottom one is scaled to that width. */
    public static String joinImages2(Context context, String topPath, String bottomPath, int reduceWidth) {
        return join(context, topPath, bottomPath, reduceWidth, true);
    }

    private static String join(Context context, String topPath, String bottomPath, int reduceWidth, boolean topWide) {
        if (!new File(strip(topPath)).isFile() || !new File(strip(bottomPath)).isFile()) {
            return null;
        }
        Bitmap top = BitmapFactory.decodeFile(strip(topPath));
        Bitmap bottom = BitmapFactory.decodeFile(strip(bottomPath));
        if (top == null || bottom == null) {
            return null;
        }
        int width = topWide ? top.getWidth() : bottom.getWidth();
        int topWidth = Math.max(1, width - reduceWidth);
        int topHeight = Math.max(1, top.getHeight() * topWidth / top.getWidth());
        int bottomHeight = Math.max(1, bottom.getHeight() * width / bottom.getWidth());
        Bitmap out = Bitmap.createBitmap(width, topHeight + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int left = (width - topWidth) / 2;
        canvas.drawBitmap(top, null, new Rect(left, 0, left + topWidth, topHeight), null);
        canvas.drawBitmap(bottom, null, new Rect(0, topHeight, width, topHeight + bottomHeight), null);
        File file = new File(context.getCacheDir(), "join_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private static String strip(String uri) {
        return uri != null && uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
    }
}
