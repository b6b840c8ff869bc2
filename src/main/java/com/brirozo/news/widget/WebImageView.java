/*
 * Shows one picture from a web address in a zoomable photo view. loadImage downloads the bytes on
 * a new thread and posts progress percentages to the main thread while reading. It then decodes
 * them, and on the main thread either shows the bitmap and reports success or reports failure. The
 * volatile released flag, set by releaseResource, is shared with the worker: it stops the read
 * loop and suppresses later callbacks and display.
 */
package com.brirozo.news.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One picture of a gallery, fetched from its address and shown zoomable (pinch, double tap). The
 * load reports its progress, the picture or the failure to its listener; a single tap goes to the
 * host's touch listener.
 */
public class WebImageView extends FrameLayout {

	/** Told of the download. */
	public interface LoadListener {
		void onSuccess(Bitmap bitmap);

		void onFail(String url);

		void onLoading(int percent);
	}

	/** Told of a single tap on the picture. */
	public interface WebImageViewTouchListener {
		void onSingleTap(View view, float x, float y);
	}

	private final String url;
	private final PhotoView photoView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LoadListener loadListener;
	private Bitmap bitmap;
	private volatile boolean released;

	public WebImageView(Activity activity, String url, final WebImageViewTouchListener touchListener) {
		super(activity);
		this.url = url;
		photoView = new PhotoView(activity);
		addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				if (touchListener != null) {
					touchListener.onSingleTap(view, x, y);
				}
			}
		});
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	/** Fetches the picture on a worker thread and shows it. */
	public void loadImage() {
		// Clearing the flag lets a released view load again.
		released = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap result = download();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A result arriving after release is dropped, so a page that left the
						// pager is not filled again.
						if (released) {
							return;
						}
						if (result == null) {
							if (loadListener != null) loadListener.onFail(url);
							return;
						}
						bitmap = result;
						photoView.setImageBitmap(result);
						if (loadListener != null) loadListener.onSuccess(result);
					}
				});
			}
		}, "WebImageView").start();
	}

	private Bitmap download() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200 counts as failure and reaches onFail through a null
			// result.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The length is -1 when the server does not send it; then no progress is reported.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			int read = 0;
			while ((n = in.read(buf)) > 0 && !released) {
				out.write(buf, 0, n);
				read += n;
				if (total > 0) {
					// The long multiply keeps read times 100 from overflowing; 4096 of 8192 bytes
					// gives 50.
					final int percent = (int) (read * 100L / total);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (loadListener != null && !released) loadListener.onLoading(percent);
						}
					});
				}
			}
			in.close();
			byte[] data = out.toByteArray();
			// Yields null when the bytes are not an image, which is reported as a failure.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			// Network and read errors also become null and so lead to onFail.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Drops the picture (the page left the pager). */
	public void releaseResource() {
		released = true;
		photoView.setImageDrawable(null);
		bitmap = null;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
