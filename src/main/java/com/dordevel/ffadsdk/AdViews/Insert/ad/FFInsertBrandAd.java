/*
 * Builds the SDK's own insert ad as a view laid over the screen through WindowManager. loadAd
 * inflates ff_insert_brand and wires the close button and container taps. It then parses the ad
 * JSON to size the container to the full device width, centre it vertically, place the title and
 * close button near its right edge, and lay out the image from each type-0 data item. showAd adds
 * the view to the window and reports exposure; hiddenView removes it and reports the close.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFInsertBrandAd extends FFInsertAd {

    private Button close_btn = null;
    private RelativeLayout container = null;
    /**
     * Holds the context passed to the constructor; every use of context in this class reads this
     * field.
     */
    private Context context = null;
    private FFInsertListener insertListener;
    private WindowManager windowManager;
    /**
     * Inflated in loadAd, added to the window in showAd and removed by hiddenView.
     */
    private View inserView;
    private FFAdClickModel clickModel;

    public FFInsertBrandAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFInsertListener adViewListener) {
        super(context, index, appId, adId, adData, adViewListener);
        this.context = context;
        insertListener = adViewListener;
    }

    /**
     * If the view is not attached, removeView throws; the catch swallows that, and onAdClosed is
     * then skipped, so a repeated close reports nothing.
     */
    private void hiddenView(Context ctx) {
        if(ctx == null) {
            return;
        }

        try {
            WindowManager window = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
            window.removeView(inserView);
            insertListener.onAdClosed();
        } catch (Exception e) {
        }
    }


    @Override
    protected void loadAd() {
        super.loadAd();

        // Success is reported before inflating and parsing, so a later JSON failure still follows
        // a success report.
        adLoadSuccess();
        inserView = View.inflate(context, R.layout.ff_insert_brand, null);
        close_btn = (Button) inserView.findViewById(R.id.g);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FFAdLogger.d("insert close btn");
                hiddenView(context);
            }
        });

        container = (RelativeLayout)inserView.findViewById(R.id.h);
        // A tap on the container reports and records the click, then passes clickModel to the
        // click manager with a callback that hides the overlay.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertListener.onAdClicked();
                adClick();
                FFAdClickMgr.getInstance().click(context, clickModel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hiddenView(context);
                    }
                });
                FFAdLogger.d("insert view click");
            }
        });

        try {
            JSONObject adJson = new JSONObject(adData.getCode());
            clickModel = new FFAdClickModel(adJson);
            String adStyle = adData.getStyle();
            JSONArray jsonArray = adJson.optJSONArray("data");
            String title = adData.getIconText();

            int containerW = adJson.optInt("w");
            int containerH = adJson.optInt("h");
            int containerY = adJson.optInt("y");
            int containerX = adJson.optInt("x");

            ViewGroup.MarginLayoutParams containerParames;
            containerParames = new ViewGroup.MarginLayoutParams(container.getLayoutParams());
            // Width is always the full device width; the height comes from calculateBaseNum
            // applied to the JSON's w and h.
            containerParames.width = FFAdiTools.getDeviceWidth(context);
            containerParames.height = FFAdiTools.calculateBaseNum(context, containerW, containerH);
            // 垂直居中
            double mrTop = (FFAdiTools.getDeviceHeight(context) * 0.5) - (containerParames.height * 0.5);
            // Worked example: device height 1920 and container height 600 give a top margin of 960
            // - 300 = 660.
            containerParames.topMargin = (int) Math.ceil(mrTop);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(containerParames);
            container.setLayoutParams(layoutParams);


            // 标题
            TextView textStr = (TextView)inserView.findViewById(R.id.f);
            // INVISIBLE rather than GONE, so an empty title still occupies its layout slot.
            textStr.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
            textStr.setText(TextUtils.isEmpty(title) ? "" : title);
            // The measured text width is doubled for the title's width, and its height is fixed at
            // 40.
            int textWidth = (int)Layout.getDesiredWidth(textStr.getText(), textStr.getPaint());
            ViewGroup.MarginLayoutParams textStrParames;
            textStrParames = new ViewGroup.MarginLayoutParams(textStr.getLayoutParams());
            textStrParames.height = 40;
            textStrParames.width = textWidth * 2;
            // 顶部
            textStrParames.topMargin = containerParames.height - textStrParames.height - 16;
            // Puts the title 16 px above the container's bottom and 48 px in from its right edge;
            // for example, width 1080 and title width 120 give a left margin of 912.
            textStrParames.leftMargin = containerParames.width - textStrParames.width - 16 * 3;
            RelativeLayout.LayoutParams textStrLayoutParams = new RelativeLayout.LayoutParams(textStrParames);
            textStr.setLayoutParams(textStrLayoutParams);

            // 关闭按钮
            ViewGroup.MarginLayoutParams close_btnParames;
            close_btnParames = new ViewGroup.MarginLayoutParams(close_btn.getLayoutParams());
            close_btnParames.height = 34;
            close_btnParames.width = 34;
            // 顶部
            close_btnParames.topMargin = 16;
            // The 34 x 34 close button sits 16 px from the top and 48 px from the right edge;
            // width 1080 gives a left margin of 998.
            close_btnParames.leftMargin = containerParames.width - close_btnParames.width - 16 * 3;
            RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(close_btnParames);
            close_btn.setLayoutParams(cp);
            // Only items of type 0 (images) are handled, and every such item configures the same
            // ImageView.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                int type = object.optInt("type");
                /* 图片类型 */
                if(type == 0) {
                    ImageView imageView = (ImageView)inserView.findViewById(R.id.i);

                    int imageW = object.optInt("w");
                    int imageH = object.optInt("h");
                    int imageY = object.optInt("y");
                    int imageX = object.optInt("x");

                    ViewGroup.MarginLayoutParams newParames;
                    newParames = new ViewGroup.MarginLayoutParams(imageView.getLayoutParams());
                    newParames.leftMargin = imageX;
                    // The image is inset by x on both sides, and its height is scaled from the
                    // item's w and h.
                    newParames.width = FFAdiTools.getDeviceWidth(context) - imageX*2;
                    newParames.height = FFAdiTools.calculateBaseNum(context, imageW, imageH);

                    RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(newParames);
                    imageView.setLayoutParams(imgLayoutParams);

                    String imgString = object.optString("content");
                    FFAdLogger.d("imgString ======= " + imgString);
                    // Passes the item's content string to FFAdBitmap together with the image view.
                    new FFAdBitmap(imageView).execute(new String[]{imgString});
                }

            }

            // Exposure is reported by showAd, once the view is added.
            callAdLoaded();
        } catch (JSONException e) {
            // A JSON failure reports error 10009 after the earlier success report.
            adError(new FFAdError(10009, "模版解析失败"));
        }

    }

    public void showAd(Activity activity) {
        // The WindowManager comes from the stored context; the activity argument is not used.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if(inserView != null) {
            windowManager.addView(inserView, new WindowManager.LayoutParams());
            // Exposure is reported only when a view was actually added; before loadAd, showAd does
            // nothing.
            callAdExposure();
            adExposure();
        }
    }

}
