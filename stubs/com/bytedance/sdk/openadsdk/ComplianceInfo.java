/*
 * Stand-in for the ByteDance Pangle / GroMore ad SDK (com.bytedance.sdk.openadsdk), which can't be
 * had here: only the members that the project calls. A load answers with one plain ad built from the
 * request (its code id); an empty code id fails through the error callback.
 */
package com.bytedance.sdk.openadsdk;

public class ComplianceInfo {
    public String getAppName() { return ""; }
    public String getAppVersion() { return ""; }
    public String getDeveloperName() { return ""; }
    public String getFunctionDescUrl() { return ""; }
    public String getPermissionUrl() { return ""; }
    public String getPrivacyUrl() { return ""; }
}
