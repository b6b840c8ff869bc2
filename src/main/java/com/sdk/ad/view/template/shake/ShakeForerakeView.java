/*
 * Slide-shake hint view that swaps in the forerake layout. The base constructors then bind the two
 * tip TextViews from it.
 */
package com.sdk.ad.view.template.shake;

import android.content.Context;
import android.util.AttributeSet;

import com.adsdk.sdk.R;

public class ShakeForerakeView extends SlideShakeView {

    public ShakeForerakeView(Context context) {
        super(context);
    }

    public ShakeForerakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeForerakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the base layout, and runs from the superclass constructor. The layout must contain
     * ids c0 and d0, or both tips stay null.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.sdk_shake_forerake, this);
    }
}
