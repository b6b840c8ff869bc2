/*
 * Stand-in for the ByteDance Pangle / GroMore ad SDK (com.bytedance.sdk.openadsdk), which can't be
 * had here: only the members that the project calls. A load answers with one plain ad built from the
 * request (its code id); an empty code id fails through the error callback.
 */
package com.bytedance.sdk.openadsdk;

/** The app's answers on what the SDK may read; the defaults allow nothing and give empty values. */
public abstract class TTCustomController {
    public boolean alist() { return false; }
    public boolean isCanUseLocation() { return false; }
    public boolean isCanUsePhoneState() { return false; }
    public boolean isCanUseWifiState() { return false; }
    public boolean isCanUseWriteExternal() { return false; }
    public boolean isCanUseAndroidId() { return false; }
    public boolean isCanUsePermissionRecordAudio() { return false; }
    public String getDevImei() { return ""; }
    public String getMacAddress() { return ""; }
    public String getDevOaid() { return ""; }
    public String getAndroidId() { return ""; }
}
