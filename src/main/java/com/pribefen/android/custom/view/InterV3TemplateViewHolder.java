/*
 * Lays out and animates the V3 interstitial template. bindData takes an InterV3TemplateData and,
 * inside one try block, does the following in order: it sizes the frame, slide, video, logo and
 * texts from the template width and its sizeConfig; picks the click-style or close-button variant
 * of the controls; binds texts; starts the top and bottom Lottie animations; schedules a bouncing
 * flip of the slide layout; and styles the footer. Most sizes come straight from data.sizeConfig,
 * while the flip distance is converted from dp. An exception at any step is printed and ends the
 * bind, so the later steps are skipped.
 */
package com.pribefen.android.custom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core2.DebugLog;
import app.core2.DensityUtils2;
import core.media.ads.helper.MainHandler;
import com.pribefen.ads.R;
import com.pribefen.android.libs.thirdpart.lottie.LottieAnimationView;
import com.pribefen.android.model.template.BaseTemplateData;
import com.pribefen.android.model.template.InterV3TemplateData;
import com.pribefen.android.model.template.TemplateV3Size;

public class InterV3TemplateViewHolder extends BaseViewHolder {

    /**
     * Number of completed flip runs for this holder; the animator's end listener bumps and reads
     * it to stop after six.
     */
    private int flipCount;
    public final RelativeLayout slideLayout;
    public final RelativeLayout frameLayout;
    public final RelativeLayout videoLayout;
    public View overlayView, clickMaskView;
    private final RelativeLayout innerLayout;


    public ViewGroup container;

    public TextView countdownText;
    private final TextView timerTextView;
    private final ImageView iconImage;
    public ImageView logoView;
    public LottieAnimationView topLottieView;
    public LottieAnimationView bottomLottieView;
    public View topMaskView, bottomMaskView;
    private final TextView titleView;
    private final TextView subtitleView;

    public TextView descriptionView;

    /**
     * Every view is looked up once here, including titleText, an inherited field assigned from
     * this layout's R.id.k.
     */
    public InterV3TemplateViewHolder(View view, ViewGroup container) {
        super(view);
        this.container = container;
        slideLayout = view.findViewById(R.id.t);
        frameLayout = view.findViewById(R.id.w);
        videoLayout = view.findViewById(R.id.B);
        innerLayout = view.findViewById(R.id.i);
        // 倒计时文本
        timerTextView = view.findViewById(R.id.H);
        //图标
        iconImage = view.findViewById(R.id.G);
        titleView = view.findViewById(R.id.c);
        subtitleView = view.findViewById(R.id.d);
        logoView = view.findViewById(R.id.m);
        topLottieView = view.findViewById(R.id.v);
        bottomLottieView = view.findViewById(R.id.b);
        topMaskView = view.findViewById(R.id.u);
        bottomMaskView = view.findViewById(R.id.a);
        countdownText = view.findViewById(R.id.I);
        clickMaskView = view.findViewById(R.id.F);
        //描述
        descriptionView = view.findViewById(R.id.n);
        //标题
        titleText = view.findViewById(R.id.k);
    }

    public static int getFlipCount(InterV3TemplateViewHolder holder) {
        return holder.flipCount;
    }

    /**
     * Returns the value from before the increment; the flip listener ignores the result and reads
     * the new value with getFlipCount.
     */
    public static int incrementFlipCount(InterV3TemplateViewHolder holder) {
        return holder.flipCount++;
    }

    /**
     * True only for SLIDE and CLICK_SLIDE, which switch the bottom animation to its slide size and
     * show the mask.
     */
    private boolean isSlideStyle(BaseTemplateData.InteractionType templateAnimType) {
        if (templateAnimType == BaseTemplateData.InteractionType.SLIDE
                || templateAnimType == BaseTemplateData.InteractionType.CLICK_SLIDE) {
            return true;
        }
        return false;
    }

    /**
     * Each footer view is null-checked, so a layout without one simply skips that styling.
     */
    private void updateTextStyle(InterV3TemplateData interData) {
        if (footerText != null) {
            footerText.setTextColor(interData.getFooterTextColor(footerText.getContext()));
            // Scales the line height by 0.8 and adds 1px per line.
            this.footerText.setLineSpacing(1, 0.8f);
            this.footerText.setTextSize(interData.getFooterTextSize());
        }
        // Changes the existing params in place without setLayoutParams, so the margin takes effect
        // at the next layout pass.
        if (footerLayout != null) {
            ((RelativeLayout.LayoutParams) footerLayout.getLayoutParams()).bottomMargin = interData.sizeConfig.footerBottomMargin;
        }
    }

    /**
     * With a URL, slide styles get the slide width and height and a visible mask; other styles get
     * a square of bottomLottieSize, a top margin, and a visible title naming the interaction plus
     * a subtitle. An empty URL removes the animation, mask, title and subtitle.
     */
    private void showBottomAnimation(String bottomUrl, InterV3TemplateData interData) {
        if (!TextUtils.isEmpty(bottomUrl)) {
            //有动画
            bottomLottieView.setVisibility(View.VISIBLE);
            bottomLottieView.setAnimation(bottomUrl);
            bottomLottieView.setRepeatCount(-1);
            bottomLottieView.playAnimation();
            BaseTemplateData.InteractionType templateAnimType = interData.getInteractionType();
            RelativeLayout.LayoutParams bottomLottieParams = (RelativeLayout.LayoutParams) bottomLottieView.getLayoutParams();
            boolean slideStyle = isSlideStyle(templateAnimType);
            bottomLottieParams.width = slideStyle ? interData.sizeConfig.slideLottieWidth : interData.sizeConfig.bottomLottieSize;
            bottomLottieParams.height = slideStyle ? interData.sizeConfig.slideLottieHeight : interData.sizeConfig.bottomLottieSize;
            if (slideStyle) {
                bottomMaskView.setVisibility(View.VISIBLE);
            } else {
                //非滑动样式设置顶部间距并显示标题
                bottomLottieParams.topMargin = interData.sizeConfig.bottomLottieTopMargin;
                titleView.setVisibility(View.VISIBLE);
                String animName = getInteractionName(templateAnimType);
                titleView.setText(animName);
                titleView.setTextSize(interData.sizeConfig.actionTitleTextSize);
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setTextSize(interData.sizeConfig.actionSubtitleTextSize);
            }
        } else {
            //无动画
            bottomLottieView.setVisibility(View.GONE);
            bottomMaskView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once when flipping is disabled. The lift is 7.5dp for style type 3 and 6dp
     * otherwise, but it becomes 4.8dp whenever isLargeFlip is false, overriding both.
     */
    private void startFlipAnimation(InterV3TemplateData interData) {
        if (!interData.isFlipEnabled()) return;
        float sizeAdjust = interData.templateConfig.styleType == 3 ? 7.5f : 6;
        //不同模版风格
        if (!interData.isLargeFlip()) {
            sizeAdjust = 4.8f;
        }
        //适配像素
        float translateY = DensityUtils2.dp2px(slideLayout.getContext(), sizeAdjust);
        DebugLog.debug("updateAnimation: " + translateY);
        // One run moves the slide up by the lift and then back to 0.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(slideLayout,
                "translationY", 0, -translateY);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(slideLayout,
                "translationY", -translateY, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        //顺序安排
        animatorSet.playSequentially(objectAnimator1, objectAnimator2);
        // The duration applies to each child animation, so one up-and-down run lasts 360ms.
        animatorSet.setDuration(180);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Trace: after runs 1, 3 and 5 the count is odd and the next run starts at once; after
            // runs 2 and 4 it is even and the next run waits 1s; after run 6 it reaches 6 and
            // stops. That gives three bounce pairs, one second apart.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 当动画结束时执行
                incrementFlipCount(InterV3TemplateViewHolder.this);
                if (getFlipCount(InterV3TemplateViewHolder.this) >= 6) {
                    // 共执行六次
                    return;
                }
                // 每两次之间间隔1秒
                if (getFlipCount(InterV3TemplateViewHolder.this) % 2 == 0) {
                    slideLayout.postDelayed(animatorSet::start, 1000);
                } else {
                    animatorSet.start();
                }
            }
        });
        // The first run waits 1s after binding; the later delays use slideLayout.postDelayed
        // instead.
        MainHandler.handler.postDelayed(animatorSet::start, 1_000);
    }

    /**
     * With a URL, the top animation loops, its mask shows, and its width, height and bottom margin
     * come from sizeConfig; without one, both views are removed.
     */
    private void showTopAnimation(String topUrl, InterV3TemplateData interData) {
        if (!TextUtils.isEmpty(topUrl)) {
            //有动画布局
            topLottieView.setVisibility(View.VISIBLE);
            topLottieView.setAnimation(topUrl);
            topLottieView.setRepeatCount(-1);
            topLottieView.playAnimation();
            //展现顶部遮罩
            topMaskView.setVisibility(View.VISIBLE);
            //有效的动画布局
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLottieView.getLayoutParams();
            TemplateV3Size templateV3Size = interData.sizeConfig;
            layoutParams.width = templateV3Size.topLottieWidth;
            layoutParams.height = templateV3Size.topLottieHeight;
            layoutParams.bottomMargin = templateV3Size.topLottieBottomMargin;
        } else {
            //无动画布局
            topLottieView.setVisibility(View.GONE);
            topMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * 按是否点击样式更新关闭按钮、倒计时和图标
     */
    private void updateCtaViews(Context context, InterV3TemplateData data) {
        boolean clickStyle = data.isClickStyle();
        String btnTxt;
        // Click style hides the close layout and gives the inner layout the height from
        // getClickContainerHeight with sizeConfig.clickAreaHeight.
        if (clickStyle) {
            closeLayout.setVisibility(View.GONE);
            setContainerHeight(data.getClickContainerHeight(context, data.sizeConfig.clickAreaHeight));
            //点击热区布局
            overlayView = itemView.findViewById(R.id.h);
            // A countdown replaces the icon in the click area; otherwise the icon shows with the
            // close icon resource.
            if (data.isCountdown()) {
                iconImage.setVisibility(View.GONE);
                timerTextView.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) timerTextView.getLayoutParams()).height = data.getCountdownHeight(context);
                int[] paddings = data.getCountdownPaddings(context);
                // Paddings are applied in setPadding order: left, top, right, bottom.
                timerTextView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
                timerTextView.setTextSize(data.getTimerTextSize());
                int countdown = data.getCountdown();
                btnTxt = context.getString(R.string.a, countdown);
                timerTextView.setText(btnTxt);
            } else {
                iconImage.setVisibility(View.VISIBLE);
                timerTextView.setVisibility(View.GONE);
                iconImage.setImageResource(data.getCloseIconRes());
            }
        } else {
            closeLayout.setVisibility(View.VISIBLE);
            // Zero height collapses the inner click area in the close-button style.
            setContainerHeight(0);
            overlayView = itemView.findViewById(R.id.g);
            // Close positions: 1 start, 2 end, and 4 start or 5 end with the top edge aligned to
            // videoLayout; any other value adds no rule and keeps the XML placement.
            int type = data.getClosePosition();
            if (type == 1) {
                ((RelativeLayout.LayoutParams) closeLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_START);
            } else if (type == 2) {
                ((RelativeLayout.LayoutParams) closeLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
            } else if (type == 4) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.B);
            } else if (type == 5) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.B);
            }
            // This is the same countdown-or-icon choice as in the click branch, using
            // countdownText and closeImage.
            if (data.isCountdown()) {
                closeImage.setVisibility(View.GONE);
                countdownText.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) countdownText.getLayoutParams()).height = data.getCountdownHeight(context);
                countdownText.setTextSize(data.getTimerTextSize());
                int[] paddings = data.getCountdownPaddings(context);
                countdownText.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
                int countdown = data.getCountdown();
                btnTxt = context.getString(R.string.a, countdown);
                countdownText.setText(btnTxt);
            } else {
                closeImage.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                closeImage.setImageResource(data.getCloseIconRes());
            }
        }
    }

    /**
     * Worked example for data.width 1000: the frame is 1000x650; the slide is 950 wide and 1539
     * high (950*1.62 cast to int); the video is 950x534 (950*9/16 with integer division) with a
     * 461 top margin (30% of 1539); the cover and placeholder take the video's 534 height.
     */
    private void updateLayoutSizes(InterV3TemplateData data) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = data.width;
        layoutParams.height = (int) (layoutParams.width * 0.65); // Set height to 65% of width

        // Update slideLayout layout parameters
        layoutParams = (RelativeLayout.LayoutParams) slideLayout.getLayoutParams();
        int slideWidth = (int) (data.width * 0.95); // Set width to 95% of the parent width
        int slideHeight = (int) (slideWidth * 1.62); // Set height to 162% of the slide width
        layoutParams.width = slideWidth;
        layoutParams.height = slideHeight;
        layoutParams.bottomMargin = data.sizeConfig.slideBottomMargin;

        // Update videoView layout parameters
        layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.width = slideWidth; // Same width as the slide
        layoutParams.height = slideWidth * 9 / 16; // Set height to maintain aspect ratio 16:9
        layoutParams.topMargin = (int) (slideHeight * 0.3); // Set top margin to 30% of the slide height

        // Video cover and placeholder take the video height
        ((RelativeLayout.LayoutParams) videoCover.getLayoutParams()).height = layoutParams.height;
        ((RelativeLayout.LayoutParams) videoPlaceholder.getLayoutParams()).height = layoutParams.height;

        {
            // Update logoView dimensions and margins
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoView.getLayoutParams();
            // These casts assume the logo, description and title sit in a LinearLayout; a
            // different parent throws ClassCastException, which bindData catches.
            TemplateV3Size sizeConfig = data.sizeConfig;
            // The logo is square: width and height both take logoSize.
            params.width = params.height = sizeConfig.logoSize;
            params.topMargin = sizeConfig.logoTopMargin;
            logoView.setLayoutParams(params);

            // Update descriptionView margins and text size
            params = (LinearLayout.LayoutParams) descriptionView.getLayoutParams();
            params.topMargin = data.sizeConfig.descTopMargin;
            descriptionView.setLayoutParams(params);
            descriptionView.setTextSize(data.sizeConfig.descTextSize);

            // Update titleText margins and text size
            params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            params.topMargin = data.sizeConfig.titleTopMargin;
            titleText.setLayoutParams(params);
            titleText.setTextSize(data.sizeConfig.titleTextSize);
        }
    }


    @Override
    public void bindTexts(BaseTemplateData data) {
        super.bindTexts(data);
    }

    /**
     * 按模版宽高更新容器与根布局大小
     */
    @Override
    public void resizeContainer(BaseTemplateData data) {
        // Without a container nothing is resized, not even contentView.
        if (container == null) return;
        ViewGroup.LayoutParams contentLayout = container.getLayoutParams();
        // Both the container and the inherited content view take the template's width and height,
        // edited in place on their existing params.
        contentLayout.width = data.width;
        contentLayout.height = data.height;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = data.width;
        layoutParams.height = data.height;
    }

    @Override
    public void bindData(Context context, BaseTemplateData data) {
        try {
            if (!(data instanceof InterV3TemplateData)) return;
            InterV3TemplateData interData = (InterV3TemplateData) data;
            updateLayoutSizes(interData);
            updateCtaViews(context, interData);
            bindTexts(interData);
            //动画动效
            bindAnimations(context, interData);
            startFlipAnimation(interData);
            updateTextStyle(interData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits the inner layout's params in place; the width is reset to WRAP_CONTENT on every call.
     */
    public void setContainerHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) innerLayout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT; // Set width to wrap_content
        layoutParams.height = height; // Set the height
    }

    public void bindAnimations(Context context, BaseTemplateData data) {
        if (!(data instanceof InterV3TemplateData)) {
            return;
        }
        InterV3TemplateData interData = (InterV3TemplateData) data;
        // 1 bottom，2 top
        String[] urls = interData.getLottieUrls();
        // Fewer than two URLs removes both animations and both masks; otherwise index 1 feeds the
        // top view and index 0 the bottom.
        if (urls == null || urls.length < 2) {
            topLottieView.setVisibility(View.GONE);
            bottomLottieView.setVisibility(View.GONE);
            topMaskView.setVisibility(View.GONE);
            bottomMaskView.setVisibility(View.GONE);
        } else {
            String topUrl = urls[1];
            String bottomUrl = urls[0];
            showTopAnimation(topUrl, interData);
            showBottomAnimation(bottomUrl, interData);
        }
    }
}
