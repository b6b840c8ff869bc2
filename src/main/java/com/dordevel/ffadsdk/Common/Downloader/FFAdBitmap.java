/*
 * Loads one picture into an ImageView. execute queues the download on a shared pool, load fetches
 * and decodes it there, and the bitmap is posted back to the main thread.
 */
package com.dordevel.ffadsdk.Common.Downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the picture at the first URL into the image view, off the main thread.
 */
public class FFAdBitmap {
    /**
     * One cached pool serves every instance, growing with concurrent loads.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Held weakly so a pending load does not keep the view alive; if the view is gone, the bitmap
     * is dropped.
     */
    private final WeakReference<ImageView> imageView;

    public FFAdBitmap(ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    public void execute(final String... urls) {
        // Only the first URL is used; null, empty or missing input queues nothing.
        if (urls == null || urls.length == 0 || urls[0] == null || urls[0].isEmpty()) return;
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(urls[0]);
                // A failed download or undecodable data leaves the view as it was.
                if (bitmap == null) return;
                // The view may only be touched on the main thread, hence the post.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView view = imageView.get();
                        if (view != null) view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            // Gives up after 5 s to connect or 15 s without data.
            con.setConnectTimeout(5000);
            con.setReadTimeout(15000);
            try (InputStream in = con.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            FFAdLogger.w("image " + url + ": " + e.getMessage());
            return null;
        } finally {
            // The connection is closed on success and failure alike.
            if (con != null) con.disconnect();
        }
    }
}
