/*
 * Hosts video playback in a frame of three stacked layers: a black, center-cropped background
 * image; a TextureView that shows the frames; and a hidden 70 dp loading spinner on top. Callers
 * attach the TextureView's surface listener and toggle its visibility. They then fit the video
 * into the view with one of two matrix transforms, either cover (center crop) or fit (center).
 * setWH fixes an aspect ratio that onMeasure applies in portrait. setCanInterrupt decides whether
 * clicks on the whole frame reach the listener set by setOnChildClickListener.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.FFCore.R;

public class FFVideoView  extends FrameLayout {

    /**
     * Aspect ratio used by onMeasure; a zero in either value means no ratio is applied.
     */
    private int w = 0,h = 0;
    private TextureView textureView;
    private ImageView background;
    private ProgressBar loadingView;
    private  OnClickListener onClickListener;
    private boolean canInterrupt = false;

    public FFVideoView(@NonNull Context context) {
        this(context,null);
    }

    public FFVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FFVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setBackgroundColor(Color.BLACK);
        addView(background,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));


        textureView = new TextureView(context);

        addView(textureView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ff_progress));
        int sz = FFDensityUtil.dip2px(context, 70.0f);
        LayoutParams layoutParams = new LayoutParams(sz, sz);
        layoutParams.gravity = Gravity.CENTER;
        loadingView.setVisibility(View.GONE);
        loadingView.setIndeterminate(true);

        addView(loadingView,layoutParams);


    }

    public ImageView getBackgroundImageView() {
        return background;
    }

    public View getLoadingView() {
        return loadingView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // Without a ratio, or in landscape, normal FrameLayout measuring applies.
       if (w == 0 || h == 0 || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
           super.onMeasure(widthMeasureSpec, heightMeasureSpec);
       } else {

           int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
           int width = MeasureSpec.getSize(widthMeasureSpec);
           // Height follows width at the ratio h:w. For example, w=16, h=9 and a width of 1080
           // give 9720/16 = 607 after integer division.
           int height = h * width / w;

           if (modeHeight == MeasureSpec.AT_MOST) {
               // Under AT_MOST the parent's size caps the computed height; under EXACTLY the ratio
               // height is used as it is.
               height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
           }

           setMeasuredDimension(width, height);

           int widthSpec = widthMeasureSpec;
           // Children are measured with the final height set exactly, so all three layers match
           // the frame.
           int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
           measureChildren(widthSpec, heightSpec);

       }
    }

    /**
     * The new ratio takes effect on the next measure pass, since no layout is requested here.
     */
    public void setWH(int w,int h){
        this.w = w;
        this.h = h;
    }

    public void hideVideoView() {
        textureView.setVisibility(GONE);
    }

    public void showVideoView() {
        textureView.setVisibility(VISIBLE);
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        textureView.setSurfaceTextureListener(surfaceTextureListener);
    }

    /**
     * This uses the TextureView's current size, so it must run after layout, and it scales the
     * video to cover the whole view by taking the larger of the two view/video ratios. For
     * example, a 1080x1920 view and a 1920x1080 video give sx 0.5625 and sy 1.78, so the video is
     * drawn at about 3413x1920 with its sides cropped.
     */
    public void updateTextureViewSizeCenterCrop(int width, int height) {

        int vw = textureView.getWidth();
        int vh = textureView.getHeight();

        float sx = (float) vw / (float) width;
        float sy = (float) vh / (float) height;

        Matrix matrix = new Matrix();

        float baseScale = Math.max(sx, sy);



        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((vw-width)/2, (vh-height)/2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(width / (float) vw, height / (float) vh);


        // Scaling about the view center keeps the centered video centered while it grows or
        // shrinks.
        matrix.postScale(baseScale,baseScale, vw/2,vh/2);


        textureView.setTransform(matrix);
        textureView.postInvalidate();

    }


    /**
     * This fits the whole video inside the view using the smaller ratio. With the same 1080x1920
     * view and 1920x1080 video the scale is 0.5625, giving about 1080x607 with bars above and
     * below.
     */
    public void updateTextureViewSizeCenter(int width, int height) {

        int vw = textureView.getWidth();
        int vh = textureView.getHeight();

        float center_sx =(float) vw / (float) width;
        float center_sy = (float) vh / (float) height;

        Matrix center_matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        center_matrix.preTranslate((vw-width)/2, (vh-height)/2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        center_matrix.preScale(width / (float) vw, height / (float) vh);

        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view一边不相等,则留下空隙
        float scale;
        if (center_sx >= center_sy) {
            scale = center_sy;
            center_matrix.postScale(scale, scale, vw / 2, vh / 2);
        } else {
            scale = center_sx;
            center_matrix.postScale(scale, scale, vw / 2, vh / 2);
        }


        textureView.setTransform(center_matrix);
        textureView.postInvalidate();

    }

    public void setCanInterrupt(boolean canInterrupt) {
        this.canInterrupt = canInterrupt;

        if(this.canInterrupt) {
            // The listener field is read at click time, so setOnChildClickListener may be called
            // before or after this.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
        } else {
            this.setOnClickListener(null);
        }
    }

    public void setOnChildClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

}
