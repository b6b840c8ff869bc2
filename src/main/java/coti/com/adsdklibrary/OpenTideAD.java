/*
 * Shows a full-screen image ad inside a caller's ViewGroup. A consumer calls initOpenTideAD to
 * record the screen size in ApiManager, then addFullScreenAdTo, which waits for the group's first
 * layout pass before requesting the default ad from ApiManager on an IO thread. Results arrive on
 * the main thread, are filtered by isResultOk, and pass through showAd to showImageAd, which loads
 * an image with Picasso and adds the view only once loading succeeds. returnBitMap separately
 * downloads and decodes an ad's content URL on the calling thread.
 */
package coti.com.adsdklibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented public class OpenTideAD {

    /* Class Properties */
    private static volatile OpenTideAD instance = null;
    public static String sdkVersion = "1.2";

    private OpenTideAD() {}

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static OpenTideAD getInstance() {
        if (instance == null) {
            synchronized (OpenTideAD.class) {
                if (instance == null) {
                    instance = new OpenTideAD();
                }
            }
        }
        return instance;
    }

    /* Private Methods */
    private void showImageAd (final ViewGroup viewgroup, final Activity activity, final AD ad) {

            // CENTER scale type draws the image at its loaded size, centered, cropping it if it is
            // larger than the view.
            final ImageView imageview = createCenteredImageView(activity);

            // The image is resized to 1536 by 2268 pixels before display, and the view is added to
            // the group only in onSuccess, so a failed load leaves the group unchanged.
            Picasso.with(activity)
                    .load("http://i.imgur.com/DvpvklR.png")
                    .resize(1536, 2268)
                    .into(imageview, new Callback(){
                        @Override
                        public void onSuccess() {
                            viewgroup.addView(imageview);
                        }
                        @Override
                        public void onError() {
                        }
                    });
    }

    private ImageView createCenteredImageView(Context context) {
            ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        return iv;
    }

    static Boolean isResultOk(AD ad) {
        return ad.getResult().equals("1");
    }

    /* Methods exposed to library consumers */

    public void initOpenTideAD(final Context context) {
        ApiManager.getInstance();
        // Screen width and height are read in pixels and stored in static ApiManager fields shared
        // by every caller; the return values of the getInstance calls are discarded.
        ApiManager.nativeWidth = context.getResources().getDisplayMetrics().widthPixels;
        ApiManager.getInstance();
        ApiManager.nativeHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void addFullScreenAdTo(final ViewGroup viewgroup, final Activity activity) {
        // loadAds runs on the first global layout pass of viewgroup; the listener then removes
        // itself.
        viewgroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener before loading means later layout passes do not trigger
                // another ad request.
                viewgroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadAds(viewgroup, activity);
            }
        });
    }

    final void loadAds (final ViewGroup viewgroup, final Activity activity) {
        ApiManager.getInstance();
        // Only ads whose result is "1" are shown
        ApiManager.loadDefaultAd()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(
                    OpenTideAD::isResultOk
            )
            .subscribe(
                    ad -> showAd(viewgroup, activity, ad),
                    throwable -> { }
            );
    }

    final void showAd(ViewGroup viewgroup, Activity activity, AD ad) {
        showImageAd(viewgroup, activity, ad);
    }

    /**
     * Blocks on network I/O, so it must run off the Android main thread. Returns null when the URL
     * is malformed, the connection fails or the stream cannot be decoded; the input stream is
     * closed in the inner finally and the connection is disconnected in the outer one, on success
     * or failure.
     */
    public Bitmap returnBitMap(AD ad) {
        URL url = null;
        Bitmap bmp = null;
        HttpURLConnection connection = null;
        try {
            url = new URL(ad.getContent());
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                bmp = NBSBitmapFactoryInstrumentation.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (MalformedURLException e) {

        } catch (IOException e) {

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    return bmp;
    }
}
