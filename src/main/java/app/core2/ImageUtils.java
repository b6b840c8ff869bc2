/*
 * Loads images into ImageViews with Glide in several ways: plain, from a resource id, with a
 * success callback, or with rounded corners. It also shapes view outlines and resizes views. Each
 * loader returns early on an empty URL or a resource id of 0 or below. Any exception thrown while
 * starting a request is printed, not rethrown. Rounded corners come two ways: loadRounded
 * transforms the bitmap, while loadClipped clips the view itself through setRoundCorners, so that
 * clip also applies to anything the view shows later.
 */
package app.core2;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class ImageUtils {
    public static void loadRounded(final String imgUrl, final ImageView imageView, int corner) {
        if (TextUtils.isEmpty(imgUrl)) return;

        try {
            // A corner of 0 becomes 1 before the transformation is built. The 20 is passed as the
            // transformation's margin argument.
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCornersTransformation(corner == 0 ? 1 : corner, 20));
            Glide.with(imageView.getContext()).load(imgUrl).apply(requestOptions).into(imageView);
        } catch (Exception ex) {
            // 在catch块中记录异常日志
            ex.printStackTrace();
        }
    }

    public static void loadClipped(final String imgUrl, final ImageView imageView, final int corner) {
        if (TextUtils.isEmpty(imgUrl)) return;

        try {
            // The outline is installed before the load starts. Unlike loadRounded, a corner of 0
            // is passed through unchanged, which gives square corners.
            setRoundCorners(imageView, corner);
            Glide.with(imageView.getContext()).load(imgUrl).into(imageView);
        } catch (Exception ex) {
            // 在catch块中记录异常日志
            ex.printStackTrace();
        }
    }

    public static void loadImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;

        try {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } catch (Exception ex) {
            // 在catch块中记录异常日志
            ex.printStackTrace();
        }
    }

    public static void loadWithListener(String url, ImageView imageView, ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) return;

        try {
            Glide.with(imageView.getContext()).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                        boolean isFirstResource) {
                    // Returning false lets Glide handle the failure as usual. The listener hears
                    // only about successes.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onLoaded();
                    }
                    // Returning false leaves Glide to put the drawable on the view afterwards, so
                    // onLoaded runs just before the image is displayed.
                    return false;
                }
            }).into(imageView);
        } catch (Exception ex) {
            // 在catch块中记录异常日志
            ex.printStackTrace();
        }
    }

    public static void loadResource(int resource, ImageView imageView) {
        // Ids of 0 or below are treated as no image and skipped.
        if (resource <= 0) return;

        try {
            Glide.with(imageView.getContext()).load(resource).into(imageView);
        } catch (Exception ex) {
            // 在catch块中记录异常日志
            ex.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setRoundCorners(View view, final int radius) {
        // Outline clipping exists only from Lollipop on. On older devices this method does
        // nothing, and corners stay square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle is rebuilt from the view's current size each time Glide asks
                    // for the outline, so it follows later size changes. The radius is in pixels.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    public static void setLayoutSize(View view, int width, int height) {
        ViewGroup.MarginLayoutParams lp;
        // The params are cast to the parent's own LayoutParams type, and the cast throws
        // ClassCastException if they are another type. A parent that is not one of these three
        // layouts leaves the view unchanged.
        if (view.getParent() instanceof FrameLayout) {
            lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            lp.height = height;
        } else if (view.getParent() instanceof RelativeLayout) {
            lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            lp.height = height;
        } else if (view.getParent() instanceof LinearLayout) {
            lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            lp.height = height;
        } else {
            return;
        }

        // Setting the params back and requesting layout makes the new width and height take
        // effect.
        view.setLayoutParams(lp);
        view.requestLayout();
    }

    public interface ImageLoadListener {
        void onLoaded();
    }
}
