/*
 * Full-screen activity that shows one URL in a WebView and is started through the static openPage
 * overloads. openPage packs the URL, a title-bar flag and optional extra HTTP headers (as a Bundle
 * of strings) into the intent. onCreate finishes at once if the URL is missing or empty. Otherwise
 * it builds the views, configures the WebView, rebuilds the header map and loads the page. Page
 * titles arrive from CommonWebChromeClient into the title view, and back presses step through the
 * web history before closing.
 */
package com.sdk.ad.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.sdk.R;

import java.util.HashMap;
import java.util.Map;

public class DefaultWebViewActivityImpl extends Activity implements CommonWebChromeClient.ITitleListener,
                                                                    View.OnClickListener {
    private static final String TAG = "DefaultWebViewActivity";
    /**
     * Replaces the whole user-agent string, so pages see only this value and not the default
     * agent.
     */
    private static final String WEB_AGENT = "qh_ad_sdk";
    /**
     * Intent extra keys written by openPage and read by onCreate and parseHeaders.
     */
    private static final String KEY_SHOW_TITLEBAR = "showTitleBar";
    private static final String KEY_ADD_HEADERS = "addHeaders";
    private static final String KEY_URL = "url";
    private WebView webView;
    private View mTitleBar;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * Extra request headers, filled only by parseHeaders; when the map is empty, the page is
     * loaded without a header map.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * 初始化 WebView
     */
    private void initWevView() {
        // The chrome client reports titles back to this activity. The view client gets no state
        // listener, so it never fires onShow and loads http links in place instead of opening new
        // pages.
        CommonWebChromeClient client = new CommonWebChromeClient();
        client.setReceivedTitleListener(this);
        webView.setWebChromeClient(client);
        webView.setWebViewClient(new CommonWebViewClient());
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new CommonDownloadListener());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        //对地理位置的支持
        webSettings.setGeolocationEnabled(true);
        // Geolocation data goes in the app's databases directory: getDatabasePath returns a file
        // inside it, and getParent strips the file name.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDatabasePath(" ").getParent());
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(WEB_AGENT);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

    }



    /**
     * Overload that opens the page without extra headers.
     */
    public static void openPage(Context context, String url, boolean showTitleBar) {
        openPage(context, url, showTitleBar, null);
    }

    private void parseHeaders() {
        // Headers arrive as a Bundle of strings; a missing or empty bundle leaves the map empty.
        Bundle extra = getIntent().getBundleExtra(KEY_ADD_HEADERS);
        if (extra == null || extra.isEmpty()) {
            return;
        }

        for (String s : extra.keySet()) {
            // Each key is read with getString, so a value stored as another type comes back null.
            headers.put(s, extra.getString(s));
        }
    }



    @Override
    public void onBackPressed() {
        // History is popped first, so back closes the activity only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            try {
                // Any Throwable from the default back handling is caught and ignored.
                super.onBackPressed();
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // mBack is the only view given this listener, so its tap takes the same path as the system
        // back key.
        if (id == R.id.j) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no URL there is nothing to show, so the activity closes before any layout is set.
        if (!getIntent().hasExtra(KEY_URL)) {
            finish();
            return;
        }
        String page = getIntent().getStringExtra(KEY_URL);
        boolean showTitleBar = getIntent().getBooleanExtra(KEY_SHOW_TITLEBAR, false);
        if (TextUtils.isEmpty(page)) {
            finish();
            return;
        }
        Window window = getWindow();
        // requestFeature has to run before setContentView, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The bitwise OR adds these flags and keeps any already set on the window.
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        setContentView(R.layout.sdk_web_activity);
        webView = (WebView) findViewById(R.id.g0);
        mTitleBar = findViewById(R.id.a0);
        mTitle = (TextView) findViewById(R.id.Z);
        mBack = (ImageView) findViewById(R.id.j);

        // The title bar stays hidden unless the caller asked for it; the intent default is false.
        mTitleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        mBack.setOnClickListener(this);

        // The WebView is configured before loadUrl, so the first request already uses the custom
        // clients and user agent.
        initWevView();
        parseHeaders();
        if (headers.isEmpty()) {
            webView.loadUrl(page);
        } else {
            webView.loadUrl(page, headers);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The field is nulled after destroy so that onBackPressed's null check skips the
            // released view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView pauses along with the activity; onResume resumes it before the activity
        // itself.
        webView.onPause();
    }

    @Override
    public void onReceivedTitle(String title) {
        // CommonWebChromeClient calls this only with non-empty titles.
        mTitle.setText(title);
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    public static void openPage(Context context, String url, boolean showTitleBar, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SHOW_TITLEBAR, showTitleBar);
        intent.setClass(context, DefaultWebViewActivityImpl.class);
        // Headers go into a Bundle of strings so the intent can carry them to parseHeaders; a null
        // or empty map adds no extra.
        if (headers != null && !headers.isEmpty()) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            intent.putExtra(KEY_ADD_HEADERS, bundle);
        }
        // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Launch failures are caught and ignored, so callers get no signal that the page did
            // not open.
            context.startActivity(intent);
        } catch (Throwable e) {
            // do nothing
        }
    }
}
