/*
 * Callback contract for an ad's app-download lifecycle: start, progress, pause, resume, cancel,
 * failure, finish, install of the package, and updates to the download button's text.
 */
package com.sdk.ad.core.nativead;

import android.os.Bundle;

public interface IAdDownloadListener {
    void onDownloadStart();
    void onDownloadFinished();
    void onDownloadFailed(Bundle bundle);
    void onDownloadProgress(int progress);
    void onDownloadCanceled();
    void onDownloadPaused();
    void onDownloadContinued();
    void onApkInstalled(String path, Bundle bundle);
    void onUpdateDownloadBtnText(String text);
}
