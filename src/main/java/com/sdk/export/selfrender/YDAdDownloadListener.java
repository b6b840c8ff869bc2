/*
 * Callbacks a caller supplies to follow an app download started from a native ad.
 */
package com.sdk.export.selfrender;

import android.os.Bundle;

public interface YDAdDownloadListener {
    /** 下载开始 */
    void onDownloadStart();

    /** 取消下载 */
    void onDownloadCanceled();

    /** 下载完成 */
    void onDownloadFinished();

    /** 下载失败 */
    void onDownloadFailed(Bundle bundle);

}
