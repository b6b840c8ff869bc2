/*
 * Callbacks a splash ad uses to report clicks, skips, exposure and its end.
 */
package com.sdk.ad.yuedong.template.splash;

public interface SplashAction {

    void onClick();

    void onSkip();

    void onAdExposure();

    void onEnd(int code);
}
