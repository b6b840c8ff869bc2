/*
 * Opens the URL from the launching intent in a full-size WebView with JavaScript turned on.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The landing page of an ad click: the "jumpUrl" in a web view.
 */
public class FFWebFragment extends FFAdBaseFragment {
    private String jumpUrl;

    @Override
    protected void initData(Intent intent) {
        jumpUrl = intent == null ? null : intent.getStringExtra("jumpUrl");
    }

    @Override
    protected View setupDataView() {
        WebView webView = new WebView(mActivity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // With no jumpUrl the page stays blank.
        if (jumpUrl != null) {
            webView.loadUrl(jumpUrl);
        }
        return webView;
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
