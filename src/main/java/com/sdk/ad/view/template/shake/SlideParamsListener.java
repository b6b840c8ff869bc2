/*
 * Callbacks that receive the click parameters of a horizontal or vertical slide.
 */
package com.sdk.ad.view.template.shake;

public interface SlideParamsListener {
    void onSlideHorizontal(GdtClickParams params);

    void onSlideVertical(GdtClickParams params);
}
