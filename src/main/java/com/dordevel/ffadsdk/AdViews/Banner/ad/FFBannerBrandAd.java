/*
 * Builds a self-rendered banner from a JSON template held in adData.getCode(). loadAd parses the
 * template, inflates ff_banner_brand, sizes its container to the screen width using the template's
 * w:h ratio, and places a corner tag from adData.getIconText(). The style string from
 * adData.getStyle() picks one of four layouts, which position the image and text views in 750-unit
 * design coordinates scaled to the screen width. After layout it reports load success, and
 * FFAdCheckShow on the container drives the exposure reports. A click on the container reports the
 * click and passes clickModel to FFAdClickMgr.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFBannerBrandAd extends FFBannerAd{

    private TextView textTitleView = null;
    private TextView descTextViw = null;

    private RelativeLayout container;

    /**
     * Placeholders that loadAd overwrites before any layout math; only screenWidth feeds the sizes
     * computed below.
     */
    private int screenHeight = 854 ;
    private int screenWidth  = 480;

    private String clickType;
    /**
     * Built from the whole template JSON and handed to FFAdClickMgr when the container is clicked.
     */
    private FFAdClickModel clickModel;

    /**
     * Root of the inflated layout that getBannerView returns; it stays null when template parsing
     * fails.
     */
    private View bannerView;

    public FFBannerBrandAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFBannerListener listener) {
        super(context, index, appId, adId,adData, listener);
    }

    public View getBannerView() {
        return bannerView;
    }


    @Override
    protected void loadAd() {
        super.loadAd();

        JSONObject json;
        try {
            // A malformed template reports error 10009 and returns before any view exists, so no
            // load success or click handler follows.
            json = new JSONObject(adData.getCode());
        } catch (JSONException e) {
            adError(new FFAdError(10009, "模版解析失败"));
            return ;
        }

        clickModel = new FFAdClickModel(json);
        clickType = json.optString("clicktype");
        String templateString = adData.getStyle();
        // Each layout branch below calls length() on this array, so every template using one of
        // the four styles needs a "data" array.
        JSONArray modelChildArray = json.optJSONArray("data");
        String tagString = adData.getIconText();

        // The banner width and all child sizes scale from this pixel width.
        screenWidth = FFAdiTools.getDeviceWidth(context.getApplicationContext());
        screenHeight = FFAdiTools.getDeviceWidth(context.getApplicationContext());

        bannerView = View.inflate(context, R.layout.ff_banner_brand, null);

        container = (RelativeLayout) bannerView.findViewById(R.id.b);
        textTitleView = (TextView) bannerView.findViewById(R.id.d);
        descTextViw = (TextView) bannerView.findViewById(R.id.c);

        // A click anywhere on the container first reports to the base class, then notifies the
        // listener, then passes the parsed click model on.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                adClick();
                callAdClick();

                FFAdClickMgr.getInstance().click(context,clickModel);
            }
        });
        //全局模版逻辑
        int modelW = json.optInt("w");
        int modelH = json.optInt("h");
        int modelY = json.optInt("y");
        int modelX = json.optInt("x");


        //View的MarginLayoutParams，同步过来
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(container.getLayoutParams());
        // MarginLayoutParams重新赋值
        margin.topMargin = modelY;
        // The template's x and y go in as raw pixel margins, unlike the child entries below, which
        // are scaled from 750-unit coordinates.
        margin.leftMargin = modelX;
        margin.width = screenWidth;
        // Height follows the exact w:h ratio: w=750, h=200 on a 1080-wide screen gives 288.
        // "w" must be nonzero, or a division by zero throws.
        margin.height = screenWidth * modelH / modelW;


        // Kept in a variable because the image-only layout reuses these same params, giving its
        // image the container's exact box.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        container.setLayoutParams(layoutParams);

        //添加小标识
        TextView tag = (TextView)bannerView.findViewById(R.id.a);
        // An empty tag text is hidden as INVISIBLE rather than GONE, so it keeps its layout slot
        // but shows nothing.
        tag.setVisibility(TextUtils.isEmpty(tagString)? View.INVISIBLE:View.VISIBLE);
        String text = TextUtils.isEmpty(tagString)?  "" : tagString;
        tag.setText(text);

        // Measures the unwrapped text width in pixels with the tag's own paint, so the box below
        // fits the tag's font.
        float textSize = Layout.getDesiredWidth(tag.getText(), tag.getPaint());

        int textWidth = (int)textSize;
        ViewGroup.MarginLayoutParams tagMargin = new ViewGroup.MarginLayoutParams(tag.getLayoutParams());
        // 小标识放在容器右下角
        tagMargin.height = 40;
        // Pins the tag 16 px above the container's bottom and near its right edge. With a
        // container 288 px tall and 1080 px wide and text 30 px wide, top is 288-40-16 = 232, left
        // is 1080-60-16 = 1004 and width is 64, so the tag ends at 1068.
        tagMargin.topMargin = margin.height - 40 - 16;
        tagMargin.leftMargin =  margin.width - 2 * textWidth -16;
        tagMargin.width = 2 * (textWidth + 2);

        tag.setLayoutParams(new RelativeLayout.LayoutParams(tagMargin));

        // Caps the image-text and text layouts at their first two data entries, or fewer when the
        // array is shorter; the image-only layout walks every entry.
        int subLength = 2;
        // A style matching none of the four names skips all child layout yet still reaches the
        // load success report at the end.
        if (templateString.equals("B_ONLY_IMAGE")) {
            // 2.是图片
            for (int i = 0; i < modelChildArray.length(); i++) {
                JSONObject modelChi = modelChildArray.optJSONObject(i);

                int type = modelChi.optInt("type");
                // Only type 0 entries count here, and each of them loads into the same image view.
                if (type == 0) {
                    ImageView imageView1 = (ImageView) bannerView.findViewById(R.id.e);
                    imageView1.setVisibility(View.VISIBLE);
                    // 位置参数
                    int w = modelChi.optInt("w");
                    int h = modelChi.optInt("h");
                    int y = modelChi.optInt("y");
                    int x = modelChi.optInt("x");

                    // Takes the container's params, so the image covers the whole banner at the
                    // container's own margins.
                    imageView1.setLayoutParams(layoutParams);

                    String imgString = modelChi.optString("content");

                    FFAdLogger.d("imgString ======= " + imgString);
                    FFAdBitmap imgView = new FFAdBitmap(imageView1);
                    // The entry's content string goes to FFAdBitmap, which fills imageView1 from
                    // it; load success is reported without waiting for the image.
                    imgView.execute(imgString);

                }
            }
        } else if (templateString.equals("B_IMAGE_TEXT")) {
            // 3:图片+文字
            if (modelChildArray.length() < subLength) {
                subLength = modelChildArray.length();
            }
            for (int i = 0; i < subLength; i++) {
                JSONObject modelChi = modelChildArray.optJSONObject(i);

                int type = modelChi.optInt("type");
                // Here each entry's type picks its view (0 image, 1 title) and other types are
                // skipped, whereas the two text layouts pick by position.
                switch (type) {
                    case 0: {
                        ImageView imageView1 = (ImageView) bannerView.findViewById(R.id.e);
                        // 位置参数
                        int w = modelChi.optInt("w");
                        int h = modelChi.optInt("h");
                        int y = modelChi.optInt("y");
                        int x = modelChi.optInt("x");

                        //View的MarginLayoutParams，同步过来
                        margin = new ViewGroup.MarginLayoutParams(imageView1.getLayoutParams());
                        // MarginLayoutParams重新赋值
                        margin.topMargin = screenWidth * y / 750;
                        margin.leftMargin = screenWidth * x / 750;
                        margin.width = screenWidth * w / 750;
                        margin.height = screenWidth * h / 750;

                        layoutParams = new RelativeLayout.LayoutParams(margin);
                        imageView1.setLayoutParams(layoutParams);
                        imageView1.setVisibility(View.VISIBLE);

                        String imgString = modelChi.optString("content");

                        FFAdLogger.d("imgString ======= " + imgString);
                        FFAdBitmap imgView = new FFAdBitmap(imageView1);
                        imgView.execute(imgString);
                        break;
                    }
                    case 1: {
                        // 位置参数
                        int w = modelChi.optInt("w");
                        int h = modelChi.optInt("h");
                        int y = modelChi.optInt("y");
                        int x = modelChi.optInt("x");
                        //View的MarginLayoutParams，同步过来
                        margin = new ViewGroup.MarginLayoutParams(textTitleView.getLayoutParams());
                        // MarginLayoutParams重新赋值
                        margin.topMargin = screenWidth * y / 750;
                        margin.leftMargin = screenWidth * x / 750;
                        margin.width = screenWidth * w / 750;
                        // The title box gets 20 px beyond its scaled height here, while the two
                        // text-only layouts add 10 px.
                        margin.height = 20 + screenWidth * h / 750;

                        layoutParams = new RelativeLayout.LayoutParams(margin);
                        textTitleView.setLayoutParams(layoutParams);
                        String titleText = modelChi.optString("content");

                        textTitleView.setText(titleText);
                        textTitleView.setVisibility(View.VISIBLE);
                    }
                    break;
                    default:
                        break;
                }
            }
        } else if (templateString.equals("B_DOUBLE_TEXT")) {
            // 4:标题+描述
            if (modelChildArray.length() < subLength) {
                subLength = modelChildArray.length();
            }
            // 4.是标题和描述
            for (int i = 0; i < subLength; i++) {
                JSONObject modelChi = modelChildArray.optJSONObject(i);
                // The first entry becomes the title and the second the description, whatever their
                // type fields say.
                switch (i) {
                    case 0: {
                        // 位置参数
                        int w = modelChi.optInt("w");
                        int h = modelChi.optInt("h");
                        int y = modelChi.optInt("y");
                        int x = modelChi.optInt("x");
                        //View的MarginLayoutParams，同步过来
                        margin = new ViewGroup.MarginLayoutParams(textTitleView.getLayoutParams());
                        // MarginLayoutParams重新赋值
                        margin.topMargin = screenWidth * y / 750;
                        margin.leftMargin = screenWidth * x / 750;
                        margin.width = screenWidth * w / 750;
                        margin.height = 10 + screenWidth * h / 750;

                        layoutParams = new RelativeLayout.LayoutParams(margin);
                        textTitleView.setLayoutParams(layoutParams);
                        String titleText = modelChi.optString("content");

                        textTitleView.setText(titleText);
                        textTitleView.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 1: {
                        // 位置参数
                        int w = modelChi.optInt("w");
                        int h = modelChi.optInt("h");
                        int y = modelChi.optInt("y");
                        int x = modelChi.optInt("x");
                        //View的MarginLayoutParams，同步过来
                        margin = new ViewGroup.MarginLayoutParams(descTextViw.getLayoutParams());
                        // MarginLayoutParams重新赋值
                        margin.topMargin = screenWidth * y / 750;
                        margin.leftMargin = screenWidth * x / 750;
                        margin.width = screenWidth * w / 750;
                        margin.height = 10 + screenWidth * h / 750;

                        layoutParams = new RelativeLayout.LayoutParams(margin);
                        descTextViw.setLayoutParams(layoutParams);

                        String descString = modelChi.optString("content");
                        descTextViw.setText(descString);
                        descTextViw.setVisibility(View.VISIBLE);
                    }
                    break;
                    default:
                        break;
                }
            }
        } else if (templateString.equals("B_ONLY_TEXT")) {
            // 5:只有标题
            if (modelChildArray.length() < subLength) {
                subLength = modelChildArray.length();
            }
            for (int i = 0; i < subLength; i++) {
                JSONObject modelChi = modelChildArray.optJSONObject(i);
                // Only the first entry is used; a second one, allowed by subLength, reaches
                // default and is ignored.
                switch (i) {
                    case 0: {
                        // 位置参数
                        int w = modelChi.optInt("w");
                        int h = modelChi.optInt("h");
                        int y = modelChi.optInt("y");
                        int x = modelChi.optInt("x");
                        //View的MarginLayoutParams，同步过来
                        margin = new ViewGroup.MarginLayoutParams(textTitleView.getLayoutParams());
                        // MarginLayoutParams重新赋值
                        margin.topMargin = screenWidth * y / 750;
                        margin.leftMargin = screenWidth * x / 750;
                        margin.width = screenWidth * w / 750;
                        margin.height = 10 + screenWidth * h / 750;

                        layoutParams = new RelativeLayout.LayoutParams(margin);
                        textTitleView.setLayoutParams(layoutParams);
                        String titleText = modelChi.optString("content");

                        textTitleView.setText(titleText);
                        textTitleView.setVisibility(View.VISIBLE);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
        // Success is reported synchronously once the views are placed, before any image download
        // completes.
        adLoadSuccess();
        callAdLoaded();

        // FFAdCheckShow watches the container and calls adShow when it judges the banner shown.
        // That path reports exposure to the host and the base class, and close is ignored.
        FFAdCheckShow.registerViewForInteraction(context, container, new com.dordevel.ffadsdk.FFCore.layout.FFAdView.IFFAdViewShow() {
                    @Override
                    public void adShow() {
                        callAdExposure();
                        adExposure();
                    }

                    @Override
                    public void adClose() {
                    }
        }
        );
    }
}
