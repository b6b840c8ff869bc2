package com.sdk.ad.base.bean;

/**
 * Download state of an advertised app, keyed by the listeners in ApkInfoListenerManager.
 */
public class AppInfoData {
}
