/*
 * Builder-style helper that downloads a URL with FileDownloader into an .apk file and relays
 * FileDownloader's lifecycle callbacks to a DownloadListener. Callers set the URL with setUrl
 * before download, since download reads the url field. DownloadListener wraps an
 * IAdDownloadListener and forwards each event only when the wrapped listener is non-null. On
 * completion the file's absolute path reaches the success callback.
 */
package com.sdk.ad.yuedong.adx.yuedong.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import android.content.Context;
import android.os.Bundle;

import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.Md5Utils;
import com.sdk.ad.core.nativead.AdDownloadUtil;
import com.sdk.ad.core.nativead.IAdDownloadListener;

import java.io.File;

/**
 * 文件下载工具类
 */
public class DownloadUtils {

    private String url = "";
    private Context context;

    public static DownloadUtils builder() {
        return new DownloadUtils();
    }

    public long download(Context context, final DownloadListener downloadListener) {
        // The file name is the MD5 of the URL, so the same URL always maps to the same path in the
        // app's download_app directory.
        final File file = new File(context.getExternalFilesDir("download_app"), Md5Utils.md5(url) + ".apk");

        // start() returns the task's int id, which is widened to long when returned.
        int id = FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils.d("yuedongad", "[DownloadUtils]download pending " + soFarBytes);
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                LogUtils.d("yuedongad", "[DownloadUtils]download connected " + soFarBytes);
                // The caller hears of the start only once the connection is made, not while the
                // task is pending.
                if (downloadListener != null) {
                    downloadListener.onDownloadStart();
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The multiplication uses long to avoid int overflow on large files; for example
                // 512 of 2048 bytes gives 512*100/2048 = 25.
                long progress = totalBytes > 0 ? soFarBytes * 100L / totalBytes : 0;
                LogUtils.d("yuedongad", "[DownloadUtils]download progress " + soFarBytes + ",totalBytes=" + totalBytes + ",progress=" + progress);
                // With an unknown total (zero or less), no progress is reported at all.
                if (downloadListener != null && totalBytes > 0) {
                    downloadListener.onDownloadProgress((int) progress);
                }
            }

            @Override
            public void blockComplete(BaseDownloadTask task) {
                LogUtils.d("yuedongad", "[DownloadUtils]download blockComplete ");
            }

            @Override
            public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // Finished is sent before success, and success receives the absolute path of the
                // saved file.
                if (downloadListener != null) {
                    downloadListener.onDownloadFinished();
                }
                if (downloadListener != null) {
                    downloadListener.success(file.getAbsolutePath());
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils.d("yuedongad", "[DownloadUtils]download paused " + soFarBytes);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                LogUtils.d("yuedongad", "[DownloadUtils]download error", e);
                if (downloadListener != null) {
                    // The throwable is only logged; the listener receives an empty Bundle.
                    downloadListener.onDownloadFailed(new Bundle());
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {
                LogUtils.d("yuedongad", "[DownloadUtils]download warn");
            }
        }).start();
        LogUtils.d("yuedongad", "[DownloadUtils]download start id=" + id);
        return id;
    }


    public DownloadUtils setContext(Context context) {
        this.context = context;
        return this;
    }

    public DownloadUtils setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Receives the absolute path of a completed download.
     */
    public interface DownloadSuccessListener {
        void success(String apkPath);
    }

    /**
     * Adapter that passes each IAdDownloadListener event on to the wrapped listener; with a null
     * wrapped listener every forwarded call does nothing.
     */
    public static class DownloadListener implements IAdDownloadListener, DownloadSuccessListener {
        private IAdDownloadListener listener;

        public DownloadListener(IAdDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadStart() {
            if (listener != null) {
                listener.onDownloadStart();
            }
        }

        @Override
        public void onDownloadProgress(int percent) {
            if (listener != null) {
                listener.onDownloadProgress(percent);
            }
        }

        @Override
        public void onDownloadPaused() {
            if (listener != null) {
                listener.onDownloadPaused();
            }
        }

        @Override
        public void onDownloadFinished() {
            if (listener != null) {
                listener.onDownloadFinished();
            }
        }

        @Override
        public void onDownloadFailed(Bundle bundle) {
            if (listener != null) {
                listener.onDownloadFailed(bundle);
            }
        }

        @Override
        public void onDownloadCanceled() {
            if (listener != null) {
                listener.onDownloadCanceled();
            }
        }

        @Override
        public void onDownloadContinued() {
            if (listener != null) {
                listener.onDownloadContinued();
            }
        }

        @Override
        public void onApkInstalled(String name, Bundle bundle) {
            if (listener != null) {
                listener.onApkInstalled(name, bundle);
            }
        }

        @Override
        public void onUpdateDownloadBtnText(String text) {
            // Button-text updates go through AdDownloadUtil.dispatchApkInstalled with this
            // wrapper, not to the wrapped listener directly.
            AdDownloadUtil.dispatchApkInstalled(this, text);
        }

        @Override
        public void success(String s) {

        }
    }
}
