/*
 * A single shared instance hands image loads to Picasso, which fetches the picture asynchronously
 * and sets it into the view. Both setters skip a null view or an empty URL. The blurred variant
 * runs the nested Blur transformation on the picture before it is shown.
 */
package com.sdk.ad.base;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Loads the templates' pictures by URL (Picasso).
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void setImageByUrl(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Picasso ties the load to the view, so the picture arrives after this call returns.
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }

    public void setImageBlurByUrl(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(imageView.getContext()).load(url).transform(new Blur()).into(imageView);
    }

    /** A soft blur: the picture scaled down to an eighth and back up with filtering. */
    private static class Blur implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Math.max keeps each side at least 1 pixel for pictures under 8 pixels. For example,
            // a 100x60 picture shrinks to 12x7, then grows back to 100x60, which smears the
            // detail.
            int w = Math.max(1, source.getWidth() / 8);
            int h = Math.max(1, source.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            // createScaledBitmap can hand back its input when no resize is needed, so a bitmap is
            // recycled only when it differs from the one returned.
            if (small != result) {
                small.recycle();
            }
            // Picasso requires a transformation to recycle the source whenever it returns a
            // different bitmap.
            if (source != result) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, which keeps blurred and plain copies of the
            // same URL apart.
            return "blur";
        }
    }
}
