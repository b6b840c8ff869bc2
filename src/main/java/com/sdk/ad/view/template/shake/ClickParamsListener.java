/*
 * Receives the filled click parameters on a tap, or a long-press notice.
 */
package com.sdk.ad.view.template.shake;

public interface ClickParamsListener {
    void onClick(GdtClickParams clickParams);

    void onLongPress();
}
