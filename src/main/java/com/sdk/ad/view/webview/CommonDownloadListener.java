package com.sdk.ad.view.webview;

import android.webkit.DownloadListener;

import com.sdk.ad.yuedong.adx.yuedong.download.DownloadManager;
import com.sdk.ad.yuedong.adx.yuedong.download.DownloadUtils;

/**
 * A download link on the ad's landing page is fetched by the SDK's own downloader.
 */
public class CommonDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.getInstance().startDownload(url, "", new DownloadUtils.DownloadListener(null));
    }
}
