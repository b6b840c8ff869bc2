/*
 * Shows a web page that drives a rewarded video ad through a JavaScript bridge. initData reads the
 * page URL, app id and ad id from the intent. setupDataView configures the WebView only when all
 * three are non-empty, registers AndroidtoJs as "messageHandlers", and then loads the page. The
 * page calls requestRewardVideo to start loadReward, and every ad listener event is sent back to
 * the page by calling its FFRewardVideoBack(method, message) function. Script evaluation and
 * showAd are posted through the default handler as message 1 and message 2 and run in
 * onHandleMessage, because bridge methods are called on a WebView background thread.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFAdSlot;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoManager;
import com.dordevel.ffadsdk.AdViews.RewardVideo.R;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;

public class FFAdWebFragment extends FFAdBaseFragment {

    private WebView webView;
    /**
     * All three come from intent extras and must be non-empty before the page is loaded or an ad
     * is requested.
     */
    private String htmlUrlStr, appId, adId;
    private Button closeBtn;
    /**
     * Replaced on every request, so showRewardVideo always shows the ad from the latest request.
     */
    private FFRewardVideoManager rewardVideoManager;

    public class AndroidtoJs {

        @JavascriptInterface
        public void requestRewardVideo() {
            // Repeats the setupDataView check, because a page can call the bridge at any time; on
            // failure the page gets an onError callback.
            if (!TextUtils.isEmpty(htmlUrlStr) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adId)) {
                loadReward();
            } else {
                FFAdLogger.e("参数错误: htmlUrl、appId、adId都不能为空~");
                javaCallJsBack("onError", "参数错误: htmlUrl、appId、adId都不能为空~");
            }
        }


        @JavascriptInterface
        public void showRewardVideo() {
            FFAdLogger.d("JS调用了Android的hello方法");
            try {
                // Only posts message 2; onHandleMessage shows the ad when a manager exists. Any
                // exception from posting is ignored.
                getDefaultHandler().sendEmptyMessage(2);
            } catch (Exception e) {
            }
        }
    }

    // Escapes a value so it stays inside a single-quoted JS string literal
    private static String escapeJs(String value) {
        // Backslashes are escaped first so the backslashes added for quotes are not doubled. For
        // example, it's becomes it\'s, and a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void javaCallJsBack(String methodName, String result) {
        // For example, method onADLoad produces javascript:FFRewardVideoBack('onADLoad','...'),
        // which is sent as message 1 with the script in obj.
        String jsUrl = "javascript:" + "FFRewardVideoBack('" + escapeJs(methodName) + "','" + escapeJs(result) + "')";
        Message message = getDefaultHandler().obtainMessage(1);
        message.obj = jsUrl;
        message.sendToTarget();
    }


    /**
     * Each call creates a new manager and ad slot, sized to the device screen with orientation 1.
     * Every listener callback is forwarded to the page under the callback's own name.
     */
    private void loadReward() {
        if (rewardVideoManager != null) {
            rewardVideoManager = null;
        }
        rewardVideoManager = new FFRewardVideoManager(mActivity);
        FFAdSlot adSlot = new FFAdSlot
                .Builder()
                .setSupportDeepLink(true)
                .setImageAcceptedSize(FFAdiTools.getDeviceWidth(mActivity),FFAdiTools.getDeviceHeight(mActivity))
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        // Callbacks may arrive on any thread, and javaCallJsBack routes each one through the
        // handler before touching the WebView.
        rewardVideoManager.requestAd(mActivity,appId, adId,adSlot, new FFRewardVideoListener() {
            @Override
            public void onADLoad() {
                javaCallJsBack("onADLoad", "激励视频数据响应成功~");
            }

            @Override
            public void onVideoCached() {
                javaCallJsBack("onVideoCached", "激励视频视频缓存成功~");
            }

            @Override
            public void onADShow() {
                javaCallJsBack("onADShow", "激励视频视频展示~");
            }

            @Override
            public void onADExpose() {
                javaCallJsBack("onADExpose", "激励视频发送曝光~");
            }

            @Override
            public void onReward() {
                javaCallJsBack("onReward", "激励视频激励完成~");
            }

            @Override
            public void onADClick() {
                javaCallJsBack("onADClick", "激励视频视频点击~");
            }

            @Override
            public void onVideoComplete() {
                javaCallJsBack("onVideoComplete", "激励视频视频点击~");
            }

            @Override
            public void onADClose() {
                javaCallJsBack("onADClose", "激励视频广告关闭~");
            }

            @Override
            public void onError(int code, String msg) {
                javaCallJsBack("onError", "激励视频错误:" + msg + "~");
            }
        });
    }

    @Override
    protected void initData(Intent intent) {
        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so the checks below
        // reject it.
        htmlUrlStr = intent.getStringExtra("htmlUrlStr");
        appId = intent.getStringExtra("appId");
        adId = intent.getStringExtra("adId");
    }

    @Override
    protected View setupDataView() {
        // The inflated layout is returned in both branches, so the host always gets a view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_g_ffweb, null);
        if (!TextUtils.isEmpty(htmlUrlStr) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adId)) {
            // Hides the status bar and navigation bar; immersive sticky lets them reappear briefly
            // on a swipe.
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            webView = (WebView) view.findViewById(R.id.ff_ad_g_webview);
            closeBtn = (Button) view.findViewById(R.id.ff_ad_g_c_btn);
            closeBtn.setBackgroundResource(R.drawable.g_close);
            //允许加载js
            webView.getSettings().setJavaScriptEnabled(true);
            //支持webView的js弹出框
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //打开DOM storage功能
            webView.getSettings().setDomStorageEnabled(true);
            //打开数据库访问权限
            webView.getSettings().setDatabaseEnabled(true);

            //适配屏幕
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            // setSafeBrowsingEnabled exists only from API 26, so the call is guarded by version.
            if (Build.VERSION.SDK_INT >= 26) {
                webView.getSettings().setSafeBrowsingEnabled(false);
            }
            //单列布局
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            if (Build.VERSION.SDK_INT >= 24){
                // Lets the page load http resources while it is served over https, on API 24 and
                // above.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Non-http(s) URLs, such as custom-scheme deep links, go to an ACTION_VIEW
                    // intent limited to BROWSABLE activities, with component and selector cleared.
                    // Returning true stops the WebView from loading them. If no activity can take
                    // the intent, the exception is swallowed and false lets the WebView try.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                        }
                        return false;
                    }
                    return false;
                }
            });
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

            //设置下载监听
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Only URLs ending in .apk are handed to the system viewer; all other
                    // downloads are ignored.
                    if (url.endsWith(".apk")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            });

            // Registered before loadUrl, because an interface added this way becomes visible only
            // to pages loaded afterwards.
            webView.addJavascriptInterface(new AndroidtoJs(), "messageHandlers");
            webView.loadUrl(htmlUrlStr);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing finishes the whole host activity, not just this fragment.
                    mActivity.finish();
                }
            });
        } else {
            FFAdLogger.e("参数错误: htmlUrl、appId、adId都不能为空~");
            javaCallJsBack("onError", "参数错误: htmlUrl、appId、adId都不能为空~");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView stays null when the parameters were invalid, so there is nothing to clean up.
        if (webView == null) {
            return;
        }
        //清理缓存和历史记录
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearSslPreferences();
        //销毁Webview
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        // The WebView is destroyed after the zoom-controls timeout, on a handler bound to the
        // thread running onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.destroy();
            }
        }, timeout);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Message 1 carries a javascript: URL to run in the page; message 2 shows the loaded
        // reward ad.
        switch (msg.what) {
            case 1:
                if (webView == null) {
                    break;
                }
                // evaluateJavascript exists from KitKat and its result is ignored; older versions
                // run the script by loading it as a URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(msg.obj.toString(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else {
                    webView.loadUrl(msg.obj.toString());
                }
                break;
            case 2:
                if (rewardVideoManager != null) {
                    rewardVideoManager.showAd(mActivity);
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the fragment; both calls are skipped when
        // the page was never set up.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
