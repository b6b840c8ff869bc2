/*
 * FrameLayout hint that inflates a layout and exposes its action and info TextViews. Subclasses
 * override init to choose a different layout.
 */
package com.sdk.ad.view.template.shake;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsdk.sdk.R;

public class SlideShakeView extends FrameLayout {

    public TextView mTipsActionTv;
    public TextView mTipsInfoTv;

    /**
     * Each constructor calls init and then initView, so the layout is in place before the
     * TextViews are looked up.
     */
    public SlideShakeView(Context context) {
        super(context);
        init(context, null);
        initView();
    }

    private void initView() {
        mTipsActionTv = findViewById(R.id.c0);
        mTipsInfoTv = findViewById(R.id.d0);
    }

    /**
     * Overridable and called from the constructors, so an override runs before any subclass fields
     * are initialized.
     */
    public void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.sdk_slide_shake, this);
    }

    public SlideShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initView();
    }

    public SlideShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initView();
    }
}
