package com.brirozo.hybrid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web pages: web addresses open in the page itself; any other scheme (tel:, mailto:, an
 * app's own scheme) is handed to the app that handles it, and is dropped when none does.
 */
public class SchemeWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
				|| "file".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app handles the scheme: the page stays where it is.
		}
		return true;
	}
}
