/*
 * Handles page loads and link taps for ad web views and reports two events to an optional
 * IWebviewStateListener. onShow fires once, at the first finished page after construction, tracked
 * by isFirstPageOk. shouldOverrideUrlLoading opens http(s) links as a new
 * DefaultWebViewActivityImpl page once more than 800 ms have passed since construction. It opens
 * tel: and sms: links with ACTION_VIEW. Any other URI becomes a browsable intent, which is
 * launched only if some activity resolves it.
 */
package com.sdk.ad.view.webview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

public class CommonWebViewClient extends WebViewClient {

    private IWebviewStateListener mStateListener;
    private boolean isFirstPageOk;
    /**
     * Construction time in ms; link taps within 800 ms of it are not reported as clicks.
     */
    private long startTime;

    public CommonWebViewClient() {
        isFirstPageOk = false;
        startTime = System.currentTimeMillis();
    }

    public CommonWebViewClient(IWebviewStateListener listener) {
        this();
        this.mStateListener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only the first finished page triggers onShow; later navigations through the same client
        // are ignored.
        if (!isFirstPageOk) {
            isFirstPageOk = true;
            if (mStateListener != null) {
                mStateListener.onShow();
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url.startsWith("http") || url.startsWith("https")) {
                // Without a listener, or within 800 ms of construction (e.g. a link at 300 ms),
                // false is returned and the page loads in place; Math.abs makes a backwards clock
                // change count as elapsed time.
                if (mStateListener != null && Math.abs(System.currentTimeMillis() - startTime) > 800) {
                    mStateListener.onClick();
                    // The click is reported first, then the URL opens in a new activity with the
                    // title bar shown, and returning true keeps this web view from loading it.
                    DefaultWebViewActivityImpl.openPage(view.getContext(), url, true);
                    return true;
                }
                return false;
            } else if (url.startsWith("tel:") || url.startsWith("sms:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If no app handles the tel: or sms: intent, false lets the web view try to
                    // load it itself.
                    return false;
                }
            }

            // Any other scheme, such as an intent: URI, is parsed into an intent; clearing its
            // component and selector and forcing ACTION_VIEW with CATEGORY_BROWSABLE limits it to
            // activities that accept browsable links, not the component the URI names.
            Intent intent = Intent.parseUri(url, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            List<ResolveInfo> list = view.getContext().getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY );
            if (list != null) {
                if (list.size() > 0) {
                    try {
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        // do nothing
                        return false;
                    }
                }
            }
            // True is returned even when nothing resolves, so unknown schemes are consumed and
            // never loaded as pages.
            return true;
        } catch (Exception e) {
            // do nothing
        }

        // Parse or lookup failures also end here and consume the URL in the same way.
        return true;
    }

    /**
     * Callbacks for the first page shown (onShow) and for a reported link tap (onClick).
     */
    public interface IWebviewStateListener {
        void onShow();
        void onClick();
    }
}
