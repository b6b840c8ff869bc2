/*
 * Callback that ApkInfoListenerManager.notify invokes for each live registered listener.
 */
package com.sdk.ad.yuedong.template.widget;

import com.sdk.ad.base.bean.AppInfoData;

public interface ApkInfoListener {

  void onApkInfoResponse(AppInfoData appInfoData);
}
