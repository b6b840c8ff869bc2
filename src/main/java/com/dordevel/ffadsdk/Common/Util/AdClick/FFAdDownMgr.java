/*
 * Runs app downloads for ad clicks through one shared instance. download drops URLs already in
 * progress and may show the not-on-Wi-Fi dialog. start then fetches the apk with HttpUtils, and
 * install hands the file to the package installer. alertNoWifi applies to every later download,
 * since the instance is shared.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.NetWorkUtil;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.FFCore.R;
import com.sdk.ad.base.util.UriUtils;
import com.sdk.ad.yuedong.adx.yuedong.YDFileProvider;

import java.io.File;

/**
 * Downloads an advertised app's apk and hands it to the installer. Off Wi-Fi it asks first, when
 * the alert is on.
 */
public class FFAdDownMgr {
    private static final FFAdDownMgr INSTANCE = new FFAdDownMgr();
    /**
     * On by default; turning it off skips the dialog for all callers.
     */
    private boolean alertNoWifi = true;

    public static FFAdDownMgr getInstance() {
        return INSTANCE;
    }

    public void setAlertNoWifi(boolean alertNoWifi) {
        this.alertNoWifi = alertNoWifi;
    }

    public void download(final Context context, final String url, boolean askFirst) {
        // A URL already being downloaded is ignored, so repeated taps do not start duplicates.
        if (HttpUtils.isDownloading(url)) {
            return;
        }
        // The dialog needs an Activity; with any other context, or on Wi-Fi, the download starts
        // at once.
        if (askFirst && alertNoWifi && context instanceof Activity && NetWorkUtil.isNetworkNotOnWifiType(context)) {
            FileDownloadUtils.showNetWorkNotWifiDialog((Activity) context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the button with the dialog_ok id starts the download; any other choice
                    // drops it.
                    if (which == R.id.dialog_ok) {
                        start(context, url);
                    }
                }
            });
            return;
        }
        start(context, url);
    }

    private void start(final Context context, String url) {
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        HttpUtils.doGetApkFile(context, url, new HttpCallbackModelListener<File>() {
            @Override
            public void onFinish(File file) {
                // A null file means nothing to install, so the step is skipped.
                if (file != null) {
                    install(context, file);
                }
            }

            @Override
            public void onError(Exception e) {
                FFAdLogger.e("download", e);
            }
        });
    }

    private void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may not be an Activity, and the read grant lets
        // the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From API 24 a file uri may not leave the app; the installer gets a content uri from the
        // app's file provider instead.
        intent.setDataAndType(UriUtils.getUriForFile(apk, YDFileProvider.authorities),
                "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FFAdLogger.e("install", e);
        }
    }
}
