/*
 * Shows one institution's web page in a WebView built in code and placed inside web_layout, using
 * the night or day layout as StyleManager reports. onCreateView reads the institution_url
 * argument, builds the WebView and loads the URL. A load error, or a page finishing while offline,
 * reveals an error overlay that reloads on tap. The cache mode follows connectivity, goBack walks
 * page history before finishing the activity, and onDestroy detaches and destroys the WebView.
 */
package com.brirozo.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brirozo.hybrid.SchemeWebViewClient;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.ForJsMethods;
import com.brirozo.utils.MLog;

public class InstitutionDetailFragment extends Fragment {
	private WebView mWebview;
	private RelativeLayout web_layout;
	private ProgressBar progressBar;
	private View error_lay;
	private String jumpUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		if (StyleManager.getInstance().isNightMode()) {
			view = inflater.inflate(R.layout.webview_layout_night, container, false);
		} else {
			view = inflater.inflate(R.layout.webview_layout, container, false);
		}
		Bundle bundle = getArguments();
		jumpUrl = bundle.getString("institution_url");

		initView(view);
		jumpToJump();
		return view;
	}

	private void initView(View view) {
		error_lay = view.findViewById(R.id.error_lay);
		// The overlay starts hidden; a tap hides it and loads jumpUrl again.
		error_lay.setVisibility(View.INVISIBLE);
		initWebView(view);
		error_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				error_lay.setVisibility(View.GONE);
				jumpToJump();
			}
		});

	}

	@SuppressWarnings("deprecation")
	public void initWebView(View view) {
		web_layout = (RelativeLayout) view.findViewById(R.id.web_layout);
		progressBar = (ProgressBar) view.findViewById(R.id.ad_progress);
		// An existing WebView is first removed from its old parent, since a view can have only one
		// parent and addView below would fail otherwise.
		if (mWebview == null) {
			mWebview = new WebView(getActivity());
		} else if (mWebview.getParent() != null) {
			((ViewGroup) mWebview.getParent()).removeView(mWebview);
		}
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		StyleManager.getInstance().setBackgound(mWebview);
		web_layout.addView(mWebview, lp1);
		WebSettings websettings = mWebview.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSaveFormData(false); // 设置webView不保存用户输入的数据
		websettings.setSavePassword(false); // 设置webView不储存密码
		websettings.setSupportZoom(false);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setLoadsImagesAutomatically(true);
		websettings.setDomStorageEnabled(true);
		// The cache mode is chosen before any URL loads, so an offline first load reads from the
		// cache only.
		setCacheModeByNetworkState();
		// Removes bridge objects that some older system WebViews register under these names; page
		// scripts reach the app through the ForJsMethods bridge added next.
		mWebview.removeJavascriptInterface("accessibility");
		mWebview.removeJavascriptInterface("accessibilityTraversal");
		mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebview.addJavascriptInterface(new ForJsMethods(getActivity(), mWebview), "ForJsMethods");
		mWebview.setWebViewClient(new SchemeWebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				MLog.s("-----onReceivedError::-" + description);
				MLog.s("------onReceivedError-::" + errorCode);
				error_lay.setVisibility(View.VISIBLE);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Even without an error callback, a page that finishes while offline shows the
				// overlay.
				if (!CommonUtils.isNetworkConnected()) {
					error_lay.setVisibility(View.VISIBLE);
				}
			}

		});
		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 hides the bar; any lower value shows it and sets it, so 40 fills it
				// to 40.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		mWebview.setScrollBarStyle(0x2000000);
	}

	@Override
	public void onDestroy() {
		destroyWebView();
		super.onDestroy();

	}

	/**
	 * 销毁WebView
	 */
	private void destroyWebView() {
		// Runs only when both views exist; setting mWebview to null makes a second call do
		// nothing.
		if (mWebview != null && web_layout != null) {
			web_layout.removeAllViews();
			mWebview.destroy();
			mWebview = null;
		}

	}

	private void jumpToJump() {
		MLog.s("------------跳转网页:" + jumpUrl);
		// A null or empty URL loads nothing and leaves the WebView blank.
		if (!TextUtils.isEmpty(jumpUrl)) {
			mWebview.loadUrl(jumpUrl);
		}
	}

	public void goBack() {

		if (mWebview != null) {
			// Steps back through the WebView's history; with none left it finishes the hosting
			// activity.
			if (mWebview.canGoBack()) {
				mWebview.goBack();// 返回前一个页面
			} else {
				getActivity().finish();
			}
		}
	}


	public void setCacheMode(int mode) {
		// Writes the mode only when it differs from the current one, and does nothing before the
		// WebView exists.
		if (mWebview != null && mWebview.getSettings().getCacheMode() != mode) {
			mWebview.getSettings().setCacheMode(mode);
		}

	}

	public void setCacheModeByNetworkState() {
		if (CommonUtils.isNetworkConnected()) {
			setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
	}

	/**
	 * Reloads the page by loading jumpUrl again.
	 */
	public void setMyStyle() {
		jumpToJump();
	}
}
