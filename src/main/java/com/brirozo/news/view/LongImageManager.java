/*
 * Exposes a plain ImageView to React Native as the "LongImage" component. Its localPath prop
 * decodes a local image file at reduced size and shows it.
 */
package com.brirozo.news.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class LongImageManager extends SimpleViewManager<ImageView> {
    @NonNull
    @Override
    public String getName() {
        return "LongImage";
    }

    @NonNull
    @Override
    protected ImageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }


    @ReactProp(name = "localPath")
    public void setLocalPath(ImageView view, String uri) {
        // A null prop clears the image.
        if (uri == null) {
            view.setImageBitmap(null);
            return;
        }
        String path = uri;
        if (uri.startsWith("file://")) {
            path = uri.replace("file://", "");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        //压缩1/2倍
        options.inSampleSize = 2;
        // Each side is halved and RGB_565 uses 2 bytes per pixel, so a 1080×8000 image decodes to
        // 540×4000 at about 4.3 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // decodeFile returns null if the file cannot be decoded, which leaves the view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        view.setImageBitmap(bitmap);
    }
}
