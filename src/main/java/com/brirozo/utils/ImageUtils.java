package com.brirozo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.base.App;
import com.brirozo.base.FileCache;
import com.brirozo.entry.ImageIndex;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures (none over mobile data when the user asked for wifi only), saves pictures for
 * offline reading and sizes picture views after the screen width.
 */
public class ImageUtils {

	private static final String LOGO_NAME = "brirozo_logo.png";

	private static ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(App.getContext()));
		}
		return loader;
	}

	private static int screenWidth() {
		return DeviceParameter.getIntScreenWidth();
	}

	private static int dip(float dp) {
		return DeviceParameter.dip2px(App.getContext(), dp);
	}

	/**
	 * Shows the default picture, then the picture at url unless it is empty or the user wants
	 * pictures only over wifi and the device is not on wifi. A picture saved for offline reading is
	 * shown from its file.
	 */
	public static void loadBitmapOnlyWifi(String url, ImageView view, boolean onlyWifi, int defaultRes) {
		if (view == null) {
			return;
		}
		view.setImageResource(defaultRes);
		if (CheckUtils.isEmptyStr(url)) {
			return;
		}
		File saved = getSavedImage(url);
		String uri = saved.exists() ? "file://" + saved.getAbsolutePath() : url;
		if (!saved.exists() && onlyWifi && !CommonUtils.isWifiConnected()) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true)
				.build();
		loader().displayImage(uri, view, options);
	}

	/** As above, and sizes the view to the screen width with height = width * ratio. */
	public static void loadBitmapOnlyWifi(String url, ImageView view, boolean onlyWifi, int defaultRes, float ratio) {
		if (view != null) {
			setViewSize(view, 1f, ratio);
		}
		loadBitmapOnlyWifi(url, view, onlyWifi, defaultRes);
	}

	private static File getSavedImage(String url) {
		return new File(FileCache.getAppImageCacheDirectory(), MD5Util.MD5(url));
	}

	/** Saves the picture for offline reading (on the caller's thread); true when it is saved. */
	public static boolean downLoadImageUrl(String url, String id) {
		if (CheckUtils.isEmptyStr(url)) {
			return false;
		}
		File file = getSavedImage(url);
		if (file.exists() && file.length() > 0) {
			return true;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = conn.getInputStream();
			File tmp = new File(file.getPath() + ".tmp");
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			return tmp.renameTo(file);
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Puts the app's logo where the share dialog takes its default picture. */
	public static void copyImageToSdcard(Activity activity) {
		File logo = new File(FileCache.getDefaultLogoPath(), LOGO_NAME);
		if (logo.exists()) {
			return;
		}
		Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
		if (!(icon instanceof BitmapDrawable)) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(logo);
			((BitmapDrawable) icon).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			MLog.printStackTrace(e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/** A gallery picture address "url" or "url#index" (index of the picture in the gallery). */
	public static ImageIndex formatImage(String image) {
		ImageIndex index = new ImageIndex();
		int i = image == null ? -1 : image.lastIndexOf('#');
		if (i > 0 && image.substring(i + 1).matches("\\d+")) {
			index.setUrl(image.substring(0, i));
			index.setIndex(image.substring(i + 1));
		} else {
			index.setUrl(image);
			index.setIndex("0");
		}
		return index;
	}

	public static Bitmap readImageFromFile(File file) {
		return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public static void releaseImage(ImageView view) {
		if (view != null) {
			view.setImageDrawable(null);
		}
	}

	private static void setSize(View view, int width, int height) {
		if (view == null) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		view.setLayoutParams(lp);
	}

	/** width = screen width * widthRatio, height = width * heightRatio. */
	public static void setViewSize(View view, float widthRatio, float heightRatio) {
		int width = (int) (screenWidth() * widthRatio);
		setSize(view, width, (int) (width * heightRatio));
	}

	/** Pictures two to a row. */
	public static int getBothImageWidth() {
		return (screenWidth() - dip(30)) / 2;
	}

	public static int getBothImageHeight() {
		return getBothImageWidth() * 3 / 4;
	}

	/** Pictures three to a row. */
	public static void setThreeImgsViewSize(ImageView view, Context context) {
		int width = (screenWidth() - dip(40)) / 3;
		setSize(view, width, width * 3 / 4);
	}

	public static int getImgCardImageWidth(Context context) {
		return screenWidth() - dip(20);
	}

	public static int getImgCardImageHeight(Context context) {
		return getImgCardImageWidth(context) * 9 / 16;
	}

	public static int getTopicCardImageWidth(Context context) {
		return getBothImageWidth();
	}

	public static int getTopicCardImageHeight(Context context) {
		return getBothImageHeight();
	}

	public static int getListCommentImageWidth() {
		return screenWidth() / 3;
	}

	public static int getListCommentImageHeight() {
		return getListCommentImageWidth() * 3 / 4;
	}

	public static int getVideoImageHeight(Context context) {
		return screenWidth() * 9 / 16;
	}

	/** A picture in a live-room message, right of the avatar. */
	public static int getLivingImageWidth(Context context) {
		return (screenWidth() - dip(80)) / 2;
	}

	/** A picture in a quoted live-room message. */
	public static int getLivingReferenceImageWidth(Context context) {
		return (screenWidth() - dip(100)) / 2;
	}

	public static int getLivingImageHeight(int width) {
		return width * 3 / 4;
	}

	public static void setLivingMediaViewSize(View view) {
		int width = screenWidth() - dip(80);
		setSize(view, width, width * 9 / 16);
	}

	public static void setPaperListImg(Context context, ImageView view) {
		setSize(view, getBothImageWidth(), getBothImageHeight());
	}

	public static void setPicRecommendViewSize1(Context context, RelativeLayout view) {
		setSize(view, getBothImageWidth(), getBothImageHeight());
	}

	public static void setPicRecommendViewSize2(Context context, RelativeLayout view) {
		int width = screenWidth() - dip(20);
		setSize(view, width, width / 2);
	}
}
