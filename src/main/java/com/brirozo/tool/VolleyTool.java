/*
 * Holds, per process, one Volley request queue and an ImageLoader on top of it that keeps decoded
 * bitmaps in a 4 MiB LRU memory cache. The first getInstance call creates both, and every later
 * caller gets the same pair.
 */
package com.brirozo.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the process and an image loader with a small memory cache.
 */
public class VolleyTool {
	private static VolleyTool instance;
	private final RequestQueue mRequestQueue;
	private final ImageLoader mImageLoader;

	private VolleyTool(Context context) {
		// The application context keeps the queue from holding on to whichever activity first
		// asked for it.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		// The limit counts bytes through sizeOf: one 1024 × 1024 ARGB_8888 bitmap takes 4 MiB and
		// fills the cache alone.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * The context passed here matters only on the first call; later calls ignore it.
	 */
	public static synchronized VolleyTool getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyTool(context);
		}
		return instance;
	}

	public RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}
}
