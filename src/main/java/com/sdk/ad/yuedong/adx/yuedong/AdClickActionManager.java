/*
 * Carries out the click action for one ad bid and reports each step to an EventReport. doAction
 * tries, in order, the bid's deep link, launching the app if it is already installed, the market
 * URL, an APK download, and finally the landing page in DefaultWebViewActivityImpl. Downloads of
 * type 4 first fetch the real link and a click id over HTTP. A finished download goes to
 * installApp, which opens the system installer and registers the package with InstallManager so
 * that install and app-open results are reported back.
 */
package com.sdk.ad.yuedong.adx.yuedong;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.AppUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.UriUtils;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.view.webview.DefaultWebViewActivityImpl;
import com.sdk.ad.yuedong.adx.yuedong.download.DownloadManager;
import com.sdk.ad.yuedong.adx.yuedong.download.DownloadUtils;
import com.sdk.ad.yuedong.adx.yuedong.net.YDGson;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.DownloadRes;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.UrlVisit;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

import java.io.File;

public class AdClickActionManager {

    private Bid bid;
    private EventReport eventReport;

    public AdClickActionManager(Bid bid, EventReport eventReport) {
        this.bid = bid;
        this.eventReport = eventReport;
    }

    /**
     * The three support checks only test for a non-empty URL; openAppByUri decides later whether
     * it actually opens.
     */
    private boolean supportDeepLink() {
        return !TextUtils.isEmpty(bid.getDeeplink());
    }

    private boolean supportDownloadApp() {
        return !TextUtils.isEmpty(bid.getDownloadUrl());
    }

    private boolean supportMarket() {
        return !TextUtils.isEmpty(bid.getMarketUrl());
    }

    public void doAction(Context context, IAdDownloadListener downloadListener) {
        if (supportDeepLink()) {
            eventReport.beginDeepLink();
            // Success is reported only when an activity started; otherwise the deep link falls
            // through to the options below.
            if (openAppByUri(context, bid.getDeeplink())) {
                eventReport.successDeepLink();
                return;
            }
        }

        // deeplink唤起失败或不支持deeplink跳转
        String appName = bid.getApp() == null || TextUtils.isEmpty(bid.getApp().getName()) ? "应用" : bid.getApp().getName();
        // pName is empty when the bid has no app; the installed check on it decides the first
        // branch.
        String pName = bid.getApp() == null ? "" : bid.getApp().getPack();
        if (AppUtils.isInstalledApp(pName)) {
            AppUtils.startLauncherActivity(context, pName);
            eventReport.openInstalledApp();
        } else if (supportMarket() && openAppByUri(context, bid.getMarketUrl())) {
            // A successful market launch is reported as the start of a download.
            eventReport.beginDownload();
        } else if (supportDownloadApp()) {
            eventReport.beginDownload();
            if (needRequestDownloadUrl()) {
                downloadWithRealDownloadUrl(bid.getDownloadUrl(), context, appName, downloadListener);
            } else {
                // Direct links download at once; the anonymous listener wraps downloadListener
                // and, on success, reports the end of the download and starts the install.
                DownloadManager.getInstance().startDownload(bid.getDownloadUrl(), appName, new DownloadUtils.DownloadListener(downloadListener) {
                    @Override
                    public void success(String filePath) {
                        eventReport.endDownload();
                        installApp(context, filePath);
                    }
                });
            }
        } else {
            // Last resort: the landing page opens without a title bar, with the bid's landing
            // headers turned into a map.
            DefaultWebViewActivityImpl.openPage(context, bid.getLandingUrl(), false, UrlVisit.transHeaders2Map(bid.getLandingHeader()));
        }
    }

    /**
     * GETs reqUrl and parses the body as a DownloadRes; it goes on only when ret is 0 and data is
     * present, and then takes the real link and click id from it.
     */
    public void downloadWithRealDownloadUrl(String reqUrl, Context context, String appName, IAdDownloadListener downloadListener) {
        // 请求包装好的参数，然后再开始下载
        HttpProxy.httpGet(reqUrl, new IHttpCallback() {
            @Override
            public void onResponse(String response) {
                DownloadRes downloadRes = YDGson.INSTANCE.fromJson(response, DownloadRes.class);

                if (downloadRes != null && downloadRes.getRet() == 0 && downloadRes.getData() != null) {
                    String realDownloadUrl = downloadRes.getData().getDstlink();
                    String clickid = downloadRes.getData().getClickid();
                    // The click id is stored on both the bid and the reporter before the download
                    // starts.
                    bid.setClickId(clickid);
                    eventReport.setClickId(clickid);
                    DownloadManager.getInstance().startDownload(realDownloadUrl, appName, new DownloadUtils.DownloadListener(downloadListener) {
                        @Override
                        public void success(String filePath) {
                            eventReport.endDownload();
                            installApp(context, filePath);
                        }
                    });
                }
            }

            // Network errors are dropped, as are responses that fail the check above; either way
            // no download starts and downloadListener is not called here.
            @Override
            public void onError(int responseCode, String message) {

            }
        });
    }

    /**
     * Opens the system installer for the APK at filePath through a YDFileProvider content URI;
     * returns true once the installer activity starts, or false if anything throws.
     */
    public boolean installApp(Context context, String filePath) {
        eventReport.beginInstall();
        try {
            // open in system
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(UriUtils.getUriForFile(new File(filePath),
                    YDFileProvider.authorities), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, the installer needs read permission on the content URI to
                // open it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
            final String pName = bid.getApp() == null ? "" : bid.getApp().getPack();
            // Results are tracked only when the package name is known; InstallManager calls back
            // when that package is added or replaced.
            if (!TextUtils.isEmpty(pName)) {
                InstallManager.getInstance().registerAutoStart(pName);

                InstallManager.getInstance().setInstallListener(pName, new InstallManager.InstallListener() {
                    @Override
                    public void onInstallRet(boolean success) {
                        // Each listener clears itself on its first call, so a later broadcast for
                        // the same package does not report again.
                        InstallManager.getInstance().setInstallListener(pName, null);
                        if (success) {
                            eventReport.endInstall();

                            // Registered inside the install callback, which InstallManager runs
                            // just before startLauncherActivity, so the launch finds this
                            // listener.
                            InstallManager.getInstance().setOpenAppListener(pName, new InstallManager.OpenAppListener() {
                                @Override
                                public void onOpenApp(boolean success) {
                                    InstallManager.getInstance().setOpenAppListener(pName, null);
                                    if (success) {
                                        eventReport.openInstalledApp();
                                    }
                                }
                            });
                        }
                    }
                });
            }
            return true;
        } catch (Exception e) {
            LogUtils.d("yuedongad", "openApp error", e);
        }
        return false;
    }

    public boolean needRequestDownloadUrl() {
        // 特殊下载状态  下载直链包装
        return bid.getDownloadType() == 4;
    }

    /**
     * Parses any URI string into an intent and starts it only if an activity resolves it. An
     * unresolved URI equal to the bid's deep link reports a deep-link failure, while an unresolved
     * market URL just returns false.
     */
    public boolean openAppByUri(Context context, String uriStr) {
        try {
            Intent intent = Intent.parseUri(uriStr, 0);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else if (TextUtils.equals(uriStr, bid.getDeeplink())) {
                eventReport.failureDeepLink(false);
            }
        } catch (Exception e) {
            // Parse errors and launch exceptions are logged and give false.
            LogUtils.d("yuedongad", "openApp error", e);
        }
        return false;
    }

}
