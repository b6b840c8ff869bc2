/*
 * FileProvider whose authority is the app's package name plus ".YDFileProvider"; installApp builds
 * APK content URIs with it.
 */
package com.sdk.ad.yuedong.adx.yuedong;

import androidx.core.content.FileProvider;

import com.sdk.ad.base.util.ContextUtils;

public class YDFileProvider extends FileProvider {
    public static final String authorities = ContextUtils.getApplicationContext().getPackageName() + ".YDFileProvider";
}
