/*
 * Stacks a layer view over a background layout that shows a network-loaded picture, a picture
 * count badge and a progress view. Each constructor sets a default logo, picks R.layout.layer as
 * the layer and builds the children, so textview and progress exist before setLayerStyle or
 * isShowLayer are called. setViewById and setView change the image URL, the count or the layer,
 * and then rebuild the children. isShowLayer fades the layer in with lay_trans or hides it, and
 * setLayerStyle sets its text and colours.
 */
package com.brirozo.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;

public class LayerAnimView extends RelativeLayout {
    /**
     * Inflated on the first build and reused by every later rebuild.
     */
    private View parentView;
    private View layerView;
    private int layerViewId;
    private Context context;
    private ImageView bgImgView;
    private RelativeLayout imgRelativeLayout;
    private MyTextView picNumteTextView;
    private MyProgress progress;
    private String imgUrl = "";
    private int picNum = 0;
    private TextView textview;

    public LayerAnimView(Context context) {
        super(context);
        initView(context);
    }

    public LayerAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LayerAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // setParentData replaces this ImageView with the one found in the background layout.
        bgImgView = new ImageView(context);
        bgImgView.setImageResource(R.drawable.default_logo_b);
        layerViewId = R.layout.layer;
        initLayout();
    }

    /**
     * A picNum of 0 or less hides the count badge, and a null or empty url hides the picture.
     */
    public void setViewById(String url, int layerId, int picNum) {
        if (layerId != layerViewId) {
            layerView = null;
        }
        layerViewId = layerId;
        this.imgUrl = url;
        this.picNum = picNum;
        initLayout();
    }

    public void setView(View view) {
        layerView = view;
        initLayout();
    }

    /**
     * layerView must be non-null here, either from setView or inflated from layerViewId. It is
     * inflated only while null; setViewById clears it when the layout id changes, otherwise the
     * existing layer view is reused.
     */
    private void initLayout() {
        // Both children are detached first, so the reused parentView no longer has a parent when
        // it is added again.
        if (this.getChildCount() != 0) {
            this.removeAllViews();
        }
        if (layerView == null && layerViewId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            layerView = inflater.inflate(layerViewId, null);
        }
        textview = (TextView) layerView.findViewById(R.id.my_img);
        if (parentView == null) {
            parentView = LayoutInflater.from(context)
                    .inflate(R.layout.pic_lay_background, null);
        }
        setParentData();
        // parentView is added first, so the layer draws on top of the picture.
        this.addView(parentView);
        this.addView(layerView);
    }

    private void setParentData() {
        bgImgView = (ImageView) parentView
                .findViewById(R.id.pic_fragment_item_img);
        imgRelativeLayout = (RelativeLayout) parentView
                .findViewById(R.id.pic_fragment_item_imglay);
        // The layout returned by Tool.formateViewSize replaces the one that was looked up.
        imgRelativeLayout = Tool.formateViewSize((Activity) context,
                imgRelativeLayout);
        picNumteTextView = (MyTextView) parentView
                .findViewById(R.id.pic_num);
        progress = (MyProgress) parentView.findViewById(R.id.p_load);
        if (imgUrl != null && !imgUrl.equals("")) {
            bgImgView.setVisibility(View.VISIBLE);
            NetLoad.loadImage(context, bgImgView, imgUrl, progress, 0,
                    R.drawable.default_logo_b);
        } else {
            bgImgView.setVisibility(View.GONE);
        }
        if (picNum > 0) {
            picNumteTextView.setVisibility(View.VISIBLE);
            picNumteTextView.setText(picNum + "");
        } else {
            picNumteTextView.setVisibility(View.GONE);
        }

    }

    //透明度
    private void loadScaleAnim() {
        // Clears any running fade and sets alpha back to 1, undoing the 0 set in isShowLayer; the
        // visible fade comes from R.anim.lay_trans alone.
        layerView.clearAnimation();
        layerView.setAlpha(1.0f);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.lay_trans);
        layerView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Showing restarts the fade every time, while hiding happens at once with no animation.
     */
    public void isShowLayer(boolean isShow) {
        if (isShow) {
            layerView.setVisibility(View.VISIBLE);
            layerView.setAlpha(0f);
            loadScaleAnim();
        } else
            layerView.setVisibility(View.GONE);
    }

    /**
     * Text falls back to R.string.brirozo when null or empty, and the background falls back to
     * deep_red when bgColor is 0. textColor is used as given.
     */
    public void setLayerStyle(int bgColor, String text, int textColor) {
        String t = getContext().getString(R.string.brirozo);
        int c = getContext().getResources().getColor(R.color.deep_red);
        if (text != null && !text.equals("")) {
            t = text;
        }
        if (bgColor != 0) {
            c = bgColor;
        }
        textview.setText(t);
        textview.setBackgroundColor(c);
        textview.setTextColor(textColor);
        // progress comes from the background layout, so this call depends on a build having
        // already run.
        progress.setAnim1();

    }
}
