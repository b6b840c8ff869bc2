/*
 * Static helpers that put Volley requests (raw string, Gson-mapped, JSON object GET and POST) on
 * the request queue obtained from VolleyTool.getInstance. They also load images, either through
 * that tool's Volley ImageLoader or through Universal Image Loader, classify the current network
 * and start file downloads. Each request method only builds the request and enqueues it, and
 * results arrive later at the caller's Response listeners. The image methods switch the target
 * view and an optional progress view, so the spinner shows while loading and is hidden once a
 * bitmap or fallback image is set.
 */
package com.brirozo.tool;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.brirozo.news.R;
import com.brirozo.view.ExtendedListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Map;

import org.json.JSONObject;

public class NetLoad {


	/**
	 * The body comes back as a plain String to Rlistener, and any Volley failure goes to
	 * Elistener.
	 */
	public static void loadGetString(Context context,Response.Listener<String> Rlistener,Response.ErrorListener Elistener,String url){/*general request*/

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, Rlistener, Elistener);
		VolleyTool.getInstance(context).getmRequestQueue().add(stringRequest);

	}

	/**
	 * Uses the PostGsonRequest constructor that takes no method or parameter map; clazz fixes the
	 * type T that Rlistener receives.
	 */
	public static <T> void loadGetGson(Context context, Class<T> clazz, Response.Listener<T> Rlistener,Response.ErrorListener Elistener,String url){

		PostGsonRequest<T> gsonRequest = new PostGsonRequest<T>(url, clazz,  Rlistener, Elistener);
		VolleyTool.getInstance(context).getmRequestQueue().add(gsonRequest);
	}
	/**
	 * Same request class as loadGetGson, but built with Request.Method.POST and with map handed to
	 * the request.
	 */
	public static <T> void loadPostGson(Context context, Class<T> clazz, Response.Listener<T> Rlistener,Response.ErrorListener Elistener,String url,  Map<String, String> map){
		//upload
		PostGsonRequest<T> gsonRequest = new PostGsonRequest<T>(Request.Method.POST, url, clazz,  Rlistener, Elistener, map);
		VolleyTool.getInstance(context).getmRequestQueue().add(gsonRequest);
	}

	/**
	 * PostRequest produces a JSONObject result and carries map, while loadGet below uses Volley's
	 * own JsonObjectRequest with a null request body.
	 */
	public static void loadPost(Context context,Response.Listener<JSONObject> Rlistener,Response.ErrorListener Elistener,String url, Map<String, String> map){
		//upload
        Request<JSONObject> jsonRequest = new PostRequest(url, Rlistener, Elistener, map);
		VolleyTool.getInstance(context).getmRequestQueue().add(jsonRequest);
	}

	public static void loadGet(Context context,Response.Listener<JSONObject> Rlistener,Response.ErrorListener Elistener,String url){

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET ,url,null,Rlistener,Elistener);
		VolleyTool.getInstance(context).getmRequestQueue().add(jsonObjectRequest);
	}



    /**
     * Volley's stock listener shows dimg while loading and eimg on error, and a
     * NullPointerException raised while starting the fetch is answered by setting eimg directly.
     */
    public static void loadImage(Context context,ImageView imgview,String url, int dimg,int eimg) {
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgview,dimg, eimg);
		try {
			VolleyTool.getInstance(context).getmImageLoader().get(url, listener);
		} catch (java.lang.NullPointerException e) {
			imgview.setImageResource(eimg);
		}

    }
	/**
	 * The image stays hidden until a result arrives: imgview goes GONE and progress, when
	 * non-null, goes VISIBLE before the request, and the listener from getImageListener reverses
	 * this.
	 */
	public static void loadImage(Context context,ImageView imgview,String url,View progress, int dimg,int eimg) {

		imgview.setVisibility(View.GONE);
		if (progress != null){
			progress.setVisibility(View.VISIBLE);
		}

		ImageLoader.ImageListener listener = getImageListener(context,
                imgview,dimg, eimg, progress);
		try {
			VolleyTool.getInstance(context).getmImageLoader().get(url, listener);
		} catch (java.lang.NullPointerException e) {
			imgview.setImageResource(eimg);
		}

    }

    /**
     * Volley's ImageLoader may call onResponse first with a null bitmap while the fetch is still
     * pending. That call only sets defaultImageResId and leaves the view hidden, and a later call
     * with a real bitmap shows the view and hides progress.
     */
    public static ImageLoader.ImageListener getImageListener(final Context context, final ImageView view,
            final int defaultImageResId, final int errorImageResId, final View progress) {
        return new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With errorImageResId 0 the view stays GONE after an error, but progress is still
                // hidden below.
                if (errorImageResId != 0) {
					view.setVisibility(View.VISIBLE);
                    view.setImageBitmap(Tool.inSampleSize(context, errorImageResId, 2));
                }
    			if (progress != null){
    				progress.setVisibility(View.GONE);
    			}
            }
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
					view.setVisibility(View.VISIBLE);
                    view.setImageBitmap(response.getBitmap());
        			if (progress != null){
        				progress.setVisibility(View.GONE);
        			}
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    /**
     * Returns 0 for no network, 1 for Wi-Fi and 2 for other networks. Wi-Fi is tested first, so an
     * active Wi-Fi network returns 1 without checking isAvailable, and any other active network
     * returns 2 only if isAvailable is true, otherwise 0. A NullPointerException anywhere in the
     * lookup yields 0.
     */
    public static int NetworkDetector(Activity act) {
		int netwoek;
        try {
    		netwoek = 0;//NONE

            ConnectivityManager connectivity = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
                if ((networkinfo != null) && (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                	netwoek = 1;//WIFI
                } else if (networkinfo != null && networkinfo.isAvailable()) {
                	netwoek = 2;//MOBILE
                }
            }
        } catch (NullPointerException e) {
        	netwoek = 0;//NONE
        }

        return netwoek;
    }
    /**
     * Same 0/1/2 classification as the Activity overload, starting from the Service's application
     * context.
     */
    public static int NetworkDetector(Service ser) {
        int netwoek = 0;

        ConnectivityManager connectivity = (ConnectivityManager) ser.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if ((networkinfo != null) && (networkinfo.getType() == ConnectivityManager.TYPE_WIFI)) {
            	netwoek = 1;//WIFI
            } else if (networkinfo != null && networkinfo.isAvailable()) {
            	netwoek = 2;//MOBILE
            }
        }
        return netwoek;
    }
    /**
     * On API level 9 and above the file is queued with DownloadManager over Wi-Fi or mobile,
     * hidden from the Downloads UI and saved to the public Downloads directory. Below that level
     * the url is handed to an ACTION_VIEW intent so another app handles it.
     */
    @SuppressWarnings("deprecation")
	public static void toDownLoad(Context con,String url,boolean i,String bon){
		// Build.VERSION.SDK is the deprecated string form of the API level, hence the annotation
		// and the parse to int.
		int version = Integer.valueOf(Build.VERSION.SDK);
		Uri uri = Uri.parse(url);
		if (version>=9) {
			DownloadManager downloadManager = (DownloadManager) con.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			request.setVisibleInDownloadsUi(false);
			// The file name is everything after the last slash, e.g. "a/b/app.apk" gives
			// "app.apk"; a url without any slash keeps the whole string because lastIndexOf
			// returns -1.
			request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, url.substring(url.lastIndexOf("/") + 1, url.length()));

			long id = downloadManager.enqueue(request);

			// The enqueue id with an "i" suffix and bon are saved twice with their roles swapped,
			// e.g. id 42 gives the pairs ("42i", bon) and (bon, "42i").
			Tool.saveString(con, id+"i", bon);
			Tool.saveString(con, bon, id+"i");

		} else {
			Intent lo = new Intent( Intent.ACTION_VIEW , uri);
			con.startActivity(lo);
		}
    }
    /**
     * Loads img_url into img with Universal Image Loader, showing pro while loading and making it
     * INVISIBLE, so its layout space is kept, once loading completes or fails.
     */
    public static void setImg(Context context,String img_url,final ImageView img, final View pro,final int id) {

		com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// init is called with the default configuration on each call, before displayImage runs.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// Options: transparent placeholders for empty URIs and failures, disk caching, exact
		// scaling, RGB_565 bitmaps at 2 bytes per pixel, EXIF orientation, and a 300 ms fade-in.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.color.transparent)
		.showImageOnFail(R.color.transparent)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();


		imageLoader.displayImage(img_url, img, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				pro.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// Every failure type falls through to the same branch, so the resource id replaces
				// the transparent failure image whatever the cause.
				switch (failReason.getType()) {
				case IO_ERROR:
				case DECODING_ERROR:
				case NETWORK_DENIED:
				case OUT_OF_MEMORY:
				case UNKNOWN:
				default:
					img.setImageResource(id);
					pro.clearAnimation();
					pro.setVisibility(View.INVISIBLE);
					break;
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				pro.clearAnimation();
				pro.setVisibility(View.INVISIBLE);
			}
		});
	}
    /**
     * Same loading options, but the target is the ExtendedListView's own image view and no
     * progress view is involved. On success the bitmap is also passed to list.setImage, and on
     * failure the list's image view gets id.
     */
    public static void setTopImg(Context context,String img_url,final int id,final ExtendedListView list) {

		new ImageView(context);
		com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.color.transparent)
		.showImageOnFail(R.color.transparent)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();


		imageLoader.displayImage(img_url, list.getImageView(), options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				switch (failReason.getType()) {
				case IO_ERROR:
				case DECODING_ERROR:
				case NETWORK_DENIED:
				case OUT_OF_MEMORY:
				case UNKNOWN:
				default:
					list.getImageView().setImageResource(id);
					break;
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				list.setImage(loadedImage);
			}
		});
	}
}
