/*
 * renderAdView rebuilds the whole view on each call. It first clears the children, then either
 * moves the bean's ready-made view into itself or builds a vertical or horizontal box of title,
 * pictures and a footer row. The footer holds the ad label, the source for network ads and an
 * optional close button. Pictures load asynchronously into ImageViews sized in dp. render hands
 * work to the attached ad item, and destroy drops that item and all children. setUNION, setSource
 * and isShowFeedBack only take effect on the next renderAdView.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.bean.FFNativeExpressBean;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.util.List;

/**
 * The view of one native express ad: a network's own view when it gives one, else the title and
 * pictures laid out by style (one big picture, three pictures, or picture beside text), with the
 * ad label and, when feedback is on, a close button.
 */
public class FFNativeExpress extends FFAdView {
    public boolean isShowFeedBack;
    private boolean isUnion;
    /**
     * Empty by default, so no source line shows until one is set.
     */
    private String source = "";
    private FFNativeExpressAd ffAdItem;

    public FFNativeExpress(Context context) {
        super(context);
    }

    public void setUNION(boolean union) {
        this.isUnion = union;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFFAdItem(FFNativeExpressAd ffAdItem) {
        this.ffAdItem = ffAdItem;
    }

    public void render() {
        if (ffAdItem != null) {
            ffAdItem.render();
        }
    }

    public void destroy() {
        ffAdItem = null;
        removeAllViews();
    }

    /**
     * Converts dp to pixels for this view's context; every size below goes through it.
     */
    private int dp(float v) {
        return FFDensityUtil.dip2px(getContext(), v);
    }

    private ImageView image(String url, int w, int h) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A width of 0 gets weight 1, so such pictures share the row equally; any other width is
        // fixed with weight 0.
        view.setLayoutParams(new LinearLayout.LayoutParams(w, h, w == 0 ? 1 : 0));
        // Loading starts at once, and the picture appears when it finishes.
        new FFAdBitmap(view).execute(url);
        return view;
    }

    public void renderAdView(FFNativeExpressBean bean) {
        removeAllViews();
        if (bean == null) return;
        if (bean.getChildView() != null) {
            View child = bean.getChildView();
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw.
            if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        LinearLayout box = new LinearLayout(getContext());
        box.setPadding(dp(12), dp(8), dp(12), dp(8));
        TextView title = new TextView(getContext());
        title.setText(bean.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        List<String> images = bean.getImgList();
        // A null style is treated as empty and so gets the default one-picture layout.
        String style = bean.getAdStyle() == null ? "" : bean.getAdStyle();
        if ("I_IMAGE_TEXT_INFO".equals(style)) {
            box.setOrientation(LinearLayout.HORIZONTAL);
            // A 110×75 dp picture sits on the left, and the title takes the rest of the width
            // through weight 1.
            if (images != null && !images.isEmpty()) box.addView(image(images.get(0), dp(110), dp(75)));
            title.setPadding(dp(8), 0, 0, 0);
            box.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        } else {
            box.setOrientation(LinearLayout.VERTICAL);
            box.addView(title);
            LinearLayout pictures = new LinearLayout(getContext());
            pictures.setOrientation(LinearLayout.HORIZONTAL);
            if (images != null) {
                if ("I_GROUP_IMAGE_INFO".equals(style)) {
                    // At most the first three images are used; two images would each get half the
                    // row.
                    for (int i = 0; i < images.size() && i < 3; i++) pictures.addView(image(images.get(i), 0, dp(75)));
                } else if (!images.isEmpty()) {
                    pictures.addView(image(images.get(0), 0, dp(180)));
                }
            }
            box.addView(pictures);
        }
        LinearLayout footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER_VERTICAL);
        TextView tag = new TextView(getContext());
        tag.setTextColor(Color.DKGRAY);
        tag.setTextSize(11);
        // An empty or null icon text falls back to the built-in label.
        tag.setText(TextUtils.isEmpty(bean.getIconText()) ? "广告" : bean.getIconText());
        footer.addView(tag);
        // The source shows only for network ads that have a non-empty source.
        if (isUnion && !TextUtils.isEmpty(source)) {
            TextView from = new TextView(getContext());
            from.setTextColor(Color.DKGRAY);
            from.setTextSize(11);
            from.setPadding(dp(6), 0, 0, 0);
            from.setText(source);
            footer.addView(from);
        }
        if (isShowFeedBack) {
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setTextColor(Color.DKGRAY);
            close.setPadding(dp(12), 0, 0, 0);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close handling belongs to the base view's closeBtnAction.
                    closeBtnAction();
                }
            });
            footer.addView(close);
        }
        box.addView(footer);
        addView(box, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
