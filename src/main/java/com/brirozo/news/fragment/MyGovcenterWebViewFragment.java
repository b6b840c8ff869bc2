/*
 * Shows a single web page whose URL comes from the fragment's "institution_url" argument, inside a
 * pull-to-refresh layout, and lets page script talk back through a ForJsMethods bridge that holds
 * this fragment as its JSCallback. The bridge's calls (load complete, refresh complete, share) do
 * not touch views directly: each posts a Message to the fragment's Handler, which closes the
 * refresh spinner or fills and shows the share dialog. Pulling down asks the page's script to
 * refresh, so the spinner only stops when the page calls back. An error layout covers the page on
 * load errors or when a page finishes while offline, and tapping it reloads the same URL.
 */
package com.brirozo.news.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshWebView;
import com.brirozo.base.App;
import com.brirozo.entry.ShareEntry;
import com.brirozo.hybrid.SchemeWebViewClient;
import com.brirozo.manager.CollectManager;
import com.brirozo.manager.JSManager;
import com.brirozo.manager.NewsPraiseManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.ShareDialog;
import com.brirozo.news.widget.pulltorefreshwebview.PullToRefreshLayout;
import com.brirozo.news.widget.pulltorefreshwebview.PullableWebView;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.ForJsMethods;
import com.brirozo.utils.JSCallback;
import com.brirozo.utils.MLog;

import org.json.JSONObject;

public class MyGovcenterWebViewFragment extends Fragment implements JSCallback{

	private PullToRefreshLayout layout;

	private View view;
	private PullableWebView mWebview;
	private View error_lay;
	private ShareDialog shareDialog;
	/**
	 * Loaded by jumpToJump on view creation, on a tap of the error layout and on every setMyStyle
	 * call.
	 */
	private String jumpUrl;

	//handler处理请求
	private static final int INT_LOADCOMPLETE = 0;//加载完成
	private static final int INT_REFRESHCOMPLETE = 1;//刷新完成
	private static final int INT_SHARE = 2;//分享
	
	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the fragment; the callbacks below post here so that view changes run on that
	 * thread whatever thread the bridge calls from. Dispatch keys on arg1, not on what.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			MLog.s("gov::handleMessage");
			switch (msg.arg1) {
			case INT_LOADCOMPLETE:
				layout.refreshFinish(0);
				break;
			case INT_REFRESHCOMPLETE:
				layout.refreshFinish(0);
				break;
			case INT_SHARE:
				doshare((ShareEntry) msg.obj);
				break;
			default:
				break;
			}
		}

		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments bundle is read without a null check, so the fragment must be created with
		// one.
		view = inflater.inflate(R.layout.govwebview_layout, container, false);
		Bundle data = getArguments();
		jumpUrl = data.getString("institution_url");
		initView(view);
		// Must follow initView, because loading needs mWebview and the clients it sets up.
		jumpToJump();
		return view;
	}

	private void initView(final View view) {
		error_lay= view.findViewById(R.id.error_lay);
		// Starts INVISIBLE, so it still takes up layout space; a tap switches it to GONE instead.
		error_lay.setVisibility(View.INVISIBLE);
		mWebview = (PullableWebView) view.findViewById(R.id.comment_list_act_webview);
		mWebview.setEnablePullDown(true);
		mWebview.setEnablePullUp(false);
		layout = (PullToRefreshLayout) view.findViewById(R.id.comment_list_act_pull_layout);
		
		initWebView(view);
		error_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				error_lay.setVisibility(View.GONE);
				jumpToJump();
			}
		});
		shareDialog = new ShareDialog(getActivity(), R.style.share_dialog);
	}

	@SuppressLint("JavascriptInterface")@SuppressWarnings("deprecation")
	public void initWebView(View view){
		final WebSettings webSettings = mWebview.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		// This mode is overwritten at the setCacheModeByNetworkState call below: offline it goes
		// from LOAD_CACHE_ELSE_NETWORK to LOAD_CACHE_ONLY, while online both steps pick
		// LOAD_DEFAULT and the second write is skipped.
		if (CommonUtils.isNetworkConnected()) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else { // 没网，则从本地获取，即离线加载
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebview.setBackgroundColor(App.getInstance().getResources().getColor(R.color.transparent));
		mWebview.setHorizontalScrollBarEnabled(false);
		mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Strips these three built-in interface names before the app's own bridge is added.
		mWebview.removeJavascriptInterface("accessibility");
		mWebview.removeJavascriptInterface("accessibilityTraversal");
		mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
		// The name "ForJsMethods" is also used in destroyWebView to remove this bridge, so the two
		// must match.
		mWebview.addJavascriptInterface(new ForJsMethods(getActivity(), mWebview, this), "ForJsMethods");
		setCacheModeByNetworkState();
		mWebview.setWebViewClient(new SchemeWebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				MLog.s("-----onReceivedError::-" + description);
				MLog.s("------onReceivedError-::" + errorCode);
				// The layout stays visible until tapped; a later successful load does not hide it.
				error_lay.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A page can still finish without a network, for example from cache, and it is
				// then covered by the error layout.
				if (!CommonUtils.isNetworkConnected()) {
					error_lay.setVisibility(View.VISIBLE);
				}
			}
		});
		
		mWebview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				MLog.s("gov::onRefresh");
				//刷新
				JSManager.refreshGovCenter(mWebview);
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				//上拉加载更多
				layout.loadmoreFinish(0);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Runs before super.onDestroy so the web view is torn down while the fragment is still
		// intact.
		destroyWebView();
		super.onDestroy();
	}
	
	@SuppressLint("NewApi") private void destroyWebView() {
		if (mWebview != null) {
			// Detaches the view from its parent first, then stops loading and removes the bridge
			// added in initWebView, and only then destroys it.
			ViewGroup parent = (ViewGroup) mWebview.getParent();
			if (parent != null) {
				parent.removeView(mWebview);
			}
			mWebview.stopLoading();
			mWebview.removeJavascriptInterface("ForJsMethods");
			mWebview.removeAllViews();
			mWebview.destroy();
		}
	}

	private void jumpToJump() {
		MLog.s("------------跳转网页:"+jumpUrl);
		// With a null or empty URL nothing is loaded and the web view keeps whatever it was
		// showing.
		if (!TextUtils.isEmpty(jumpUrl)) {
			mWebview.loadUrl(jumpUrl);
		}
	}

	/**
	 * @param cacheMode	WebSettings.LOAD_DEFAULT = -1;
						WebSettings.LOAD_CACHE_ELSE_NETWORK = 1;
						WebSettings.LOAD_NO_CACHE = 2;
						WebSettings.LOAD_CACHE_ONLY = 3;
	 */
	public void setCacheMode(int cacheMode) {
		// Does nothing before the view exists (mWebview is null) or when the mode is already set,
		// so repeated calls are cheap.
		if (mWebview != null
				&& mWebview.getSettings().getCacheMode() != cacheMode) {
			mWebview.getSettings().setCacheMode(cacheMode);
		}
	}
	/**
	 * 有网络时使用默认缓存模式，否则只读缓存
	 */
	public void setCacheModeByNetworkState() {
		if (CommonUtils.isNetworkConnected()) {
			setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		} else {
			setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ONLY);
		}
	}
	public void setMyStyle() {
		if(StyleManager.getInstance().isNightMode()){
			view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
		} else {
			view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
		}
		// The page is reloaded after the background changes.
		jumpToJump();
	}

	@Override
	public void loadComplete() {
		// A new Message is built on every call; only arg1 and obj are read by the handler.
		Message message = new Message();
		message.arg1 = INT_LOADCOMPLETE;
		handler.sendMessage(message);
	}

	@Override
	public void refreshComlete() {
		Message message = new Message();
		message.arg1 = INT_REFRESHCOMPLETE;
		handler.sendMessage(message);
	}

	@Override
	public void share(String articleId, String title, String desc,
			String img_url, String share_url,String share_logo) {
		Message message = new Message();
		message.arg1 = INT_SHARE;
		// The six strings travel to the handler in obj, where they are cast back to ShareEntry.
		ShareEntry shareEntry = new ShareEntry();
		shareEntry.setId(articleId);
		shareEntry.setTitle(title);
		shareEntry.setDesc(desc);
		shareEntry.setImg_url(img_url);
		shareEntry.setShare_url(share_url);
		shareEntry.setShare_logo(share_logo);
		message.obj = shareEntry;
		handler.sendMessage(message);
	}
	
	private void doshare(ShareEntry shareEntry) {
		// An already-showing dialog still gets the new data, but show is only called when it is
		// hidden.
		if(shareDialog !=null){
			shareDialog.setData(shareEntry);
			if(!shareDialog.isShowing()){
				shareDialog.show();
			}
		}
	}
	
	public void test(){
		PullToRefreshWebView mPullToRefreshWebView = null;
		WebView refreshableView = mPullToRefreshWebView.getRefreshableView();
		refreshableView.getSettings();
		mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
			}
		});
	}
	
	/**
	 * Static and independent of any fragment instance; it builds {"collect": …, "praise": …} from
	 * the two managers and returns the empty string if building throws.
	 */
	public static String getJson() {
		String jsonString = "";
		try {
			JSONObject json = new JSONObject();
			json.put("collect", CollectManager.getInstance().getCollectId());
			json.put("praise", NewsPraiseManager.getInstance().getPraisId());
			jsonString = json.toString();
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		return jsonString;
	}
	
}
