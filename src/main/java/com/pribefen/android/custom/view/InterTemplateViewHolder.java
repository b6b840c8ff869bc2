/*
 * Binds an interstitial template's data onto its views: it resizes the icon and title and
 * description text by size type, shows either a countdown or a skip label at the close position,
 * fills texts and images through the inherited bind methods, then sets up two looping Lottie
 * animations. The animation URLs come as a pair, index 0 for the bottom view and index 1 for the
 * top. updateAnimationLayout runs after both animations are started, so its dp sizes and mask
 * visibility are the ones that remain. Views are looked up once in the constructor and reused on
 * every bind.
 */
package com.pribefen.android.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core2.DebugLog;
import app.core2.DensityUtils2;
import com.pribefen.ads.R;
import com.pribefen.android.libs.thirdpart.lottie.LottieAnimationView;
import com.pribefen.android.model.template.BaseTemplateData;
import com.pribefen.android.model.template.InterTemplateData;

public class InterTemplateViewHolder extends BaseViewHolder {

    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;

    public ImageView iconView;
    public TextView descriptionView;
    public RelativeLayout adLayout;
    public ViewGroup container;
    //倒计时文本
    public TextView countdownText;
    public LottieAnimationView topLottieView;
    public LottieAnimationView bottomLottieView;
    public View topHintView;
    public View bottomMaskView;
    public View clickView;

    public InterTemplateViewHolder(View view, ViewGroup container) {
        super(view);
        this.container = container;
        iconView = view.findViewById(R.id.m);
        topLayout = view.findViewById(R.id.D);
        bottomLayout = view.findViewById(R.id.C);
        topLottieView = view.findViewById(R.id.v);
        bottomLottieView = view.findViewById(R.id.b);
        topHintView = view.findViewById(R.id.u);
        bottomMaskView = view.findViewById(R.id.a);
        adLayout = view.findViewById(R.id.l);
        clickView = view.findViewById(R.id.F);
        countdownText = view.findViewById(R.id.I);
        descriptionView = view.findViewById(R.id.n);
    }

    /**
     * True only for SLIDE and CLICK_SLIDE; these are the styles that get the bottom mask.
     */
    private boolean isSlideStyle(BaseTemplateData.InteractionType templateAnimType) {
        if (templateAnimType == BaseTemplateData.InteractionType.SLIDE
                || templateAnimType == BaseTemplateData.InteractionType.CLICK_SLIDE) {
            return true;
        }
        return false;
    }

    @Override
    public void bindData(Context context, BaseTemplateData data) {
        // Data of any other template type is ignored silently, leaving the views as they were.
        if (!(data instanceof InterTemplateData)) return;
        InterTemplateData interData = (InterTemplateData) data;
        updateViewSize(context, interData.sizeType);
        //显示倒计时或跳过按钮
        int type = interData.getClosePosition();
        // The same close position type drives the countdown placement here and updateClosePosition
        // below.
        if (interData.isCountdown()) {
            showCountdown(context, interData, type);
        } else {
            countdownText.setVisibility(View.GONE);
            showSkipText(interData.getSkipText(context), type);
        }
        bindTexts(data);
        updateClosePosition(type);
        bindImages(data);
        //动画及其布局
        bindAnimations(context, interData);
    }

    public void bindAnimations(Context context, BaseTemplateData data) {
        if (!(data instanceof InterTemplateData)
        ) {
            return;
        }
        InterTemplateData interData = (InterTemplateData) data;
        // 1 bottom，2 top
        String[] urls = interData.getLottieUrls();
        // Fewer than two URLs means no animation at all: both Lottie views and both overlays are
        // removed from the layout.
        if (urls == null || urls.length < 2) {
            topLottieView.setVisibility(View.GONE);
            bottomLottieView.setVisibility(View.GONE);
            topHintView.setVisibility(View.GONE);
            bottomMaskView.setVisibility(View.GONE);
        } else {
            String bottomUrl = urls[0];
            String topUrl = urls[1];
            playBottomAnimation(bottomUrl);
            showTopAnimation(topUrl, interData.isShowTopAnimation());
            // Must follow the two play calls: for slide styles it sets the bottom mask VISIBLE
            // even when playBottomAnimation made it INVISIBLE for an empty URL.
            updateAnimationLayout(context, interData);
        }
    }

    /**
     * 底部动画
     */
    private void playBottomAnimation(String bottomUrl) {
        // An empty bottom URL hides the view with INVISIBLE rather than GONE, so it keeps its
        // measured space; the mask is hidden the same way.
        if (!TextUtils.isEmpty(bottomUrl)) {
            bottomLottieView.setVisibility(View.VISIBLE);
            bottomLottieView.setAnimation(bottomUrl);
            // -1 is the infinite repeat count, so the animation keeps looping.
            bottomLottieView.setRepeatCount(-1);
            bottomLottieView.playAnimation();
        } else {
            bottomLottieView.setVisibility(View.INVISIBLE);
            bottomMaskView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 像素适配，不同类型下的动画显示尺寸不同
     */
    private void updateAnimationLayout(Context context, InterTemplateData data) {
        // Sizes are the bottom animation's width and height in dp: twist and shake styles get
        // 163x75, slide styles 100x100; any other interaction type returns early and keeps the XML
        // params for both animations and the mask.
        int[] sizes = null;
        if (data.getInteractionType() == BaseTemplateData.InteractionType.CLICK_TWIST
                || data.getInteractionType() == BaseTemplateData.InteractionType.TWIST) {
            sizes = new int[]{163, 75};
        } else if (data.getInteractionType() == BaseTemplateData.InteractionType.CLICK_SHAKE
                || data.getInteractionType() == BaseTemplateData.InteractionType.SHAKE) {
            sizes = new int[]{163, 75};
        } else if (data.getInteractionType() == BaseTemplateData.InteractionType.CLICK_SLIDE
                || data.getInteractionType() == BaseTemplateData.InteractionType.SLIDE) {
            sizes = new int[]{100, 100};
        }
        if (sizes == null) return;
        //顶部动画布局
        RelativeLayout.LayoutParams topLottieParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils2.dp2px(context, 75)
        );
        // The top animation is fixed at 75dp high and centred on the parent's bottom edge; the
        // bottom animation below is anchored above it by its id.
        topLottieParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topLottieParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topLottieView.setLayoutParams(topLottieParams);
        //底部动画布局
        RelativeLayout.LayoutParams bottomLottieParams = new RelativeLayout.LayoutParams(
                DensityUtils2.dp2px(context, sizes[0]),
                DensityUtils2.dp2px(context, sizes[1])
        );
        bottomLottieParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLottieParams.addRule(RelativeLayout.ABOVE, R.id.v);
        bottomLottieView.setLayoutParams(bottomLottieParams);
        //遮罩布局
        if (isSlideStyle(data.getInteractionType())) {
            // Mask height is a third of the template height, taken as is without dp conversion;
            // for example 900 gives 300, and integer division drops the remainder, so 1000 gives
            // 333.
            RelativeLayout.LayoutParams bottomMaskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, data.height / 3);
            bottomMaskParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.b);
            bottomMaskView.setLayoutParams(bottomMaskParams);
            bottomMaskView.setVisibility(View.VISIBLE);
        } else {
            bottomMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部动画及提示视图
     */

    private void showTopAnimation(String topUrl, boolean show) {
        // Both a non-empty URL and the show flag are required; otherwise the top animation and its
        // hint view are removed.
        if (!TextUtils.isEmpty(topUrl) && show) {
            topLottieView.setVisibility(View.VISIBLE);
            topLottieView.setAnimation(topUrl);
            topLottieView.setRepeatCount(-1);
            topLottieView.playAnimation();
            //显示提示视图
            topHintView.setVisibility(View.VISIBLE);
            // The hint is 50dp high, bottom-aligned with the top animation and raised by a 30dp
            // bottom margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(topHintView.getContext(), 50));
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.v);
            //上移30dp适配
            params.bottomMargin = DensityUtils2.dp2px(topHintView.getContext(), 30);
            topHintView.setLayoutParams(params);
        } else {
            topLottieView.setVisibility(View.GONE);
            topHintView.setVisibility(View.GONE);
        }
    }

    private void showCountdown(Context context, InterTemplateData data, int type) {
        // The countdown replaces the close image; type 1 pins it to the parent's start edge and
        // every other type to the end edge.
        closeImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) countdownText.getLayoutParams();
        countParams.addRule(type == 1 ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END);
        countdownText.setLayoutParams(countParams);
        countdownText.setTextSize(data.getCountdownTextSize());
        countdownText.setVisibility(View.VISIBLE);
        int countdown = data.getCountdown();
        // The remaining count is formatted into the string resource.
        countdownText.setText(context.getString(R.string.a, countdown));
    }

    /**
     * Scales the icon's current layout size: BIG and BIGGEST both use 1.16, so 60px becomes 69
     * after the int cast, and SMALL uses 0.8, so 60px becomes 48. Text sizes are set in pixels
     * from dimension resources. Any other size type leaves everything unchanged.
     */
    private void updateViewSize(final Context context, InterTemplateData.SizeType sizeType) {
        if (sizeType == InterTemplateData.SizeType.BIG || sizeType == InterTemplateData.SizeType.BIGGEST) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.width = (int) (layoutParams.width * (sizeType == InterTemplateData.SizeType.BIGGEST ? 1.16 : 1.16));
            layoutParams.height = (int) (layoutParams.height * (sizeType == InterTemplateData.SizeType.BIGGEST ? 1.16 : 1.16));
            iconView.setLayoutParams(layoutParams);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.getResources().getDimensionPixelSize(
                    sizeType == InterTemplateData.SizeType.BIGGEST
                            ? R.dimen.a : R.dimen.a)));
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.getResources().getDimensionPixelSize(
                    sizeType == InterTemplateData.SizeType.BIGGEST
                            ? R.dimen.b : R.dimen.b)));
        } else if (sizeType == InterTemplateData.SizeType.SMALL) {
            //size 0.8
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.width = (int) (layoutParams.width * 0.8);
            layoutParams.height = (int) (layoutParams.height * 0.8);
            iconView.setLayoutParams(layoutParams);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.getResources().getDimensionPixelSize(
                    R.dimen.c)));
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.getResources().getDimensionPixelSize(
                    R.dimen.d)));
        } else {
            DebugLog.debug("updateViewSize normal");
        }
    }
}
