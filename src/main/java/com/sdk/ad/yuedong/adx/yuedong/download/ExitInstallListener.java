/*
 * Single-method callback, onExitInstall, taking no arguments and returning nothing.
 */
package com.sdk.ad.yuedong.adx.yuedong.download;

public interface ExitInstallListener {
    public void onExitInstall();
}
