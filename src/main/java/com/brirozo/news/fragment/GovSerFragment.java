/*
 * Shows a city-specific government service page in a WebView, using the located city or a fixed
 * default when no location was obtained. Tapping the city opens a city picker, and tapping the
 * image first checks the network and login. It then fetches payment-account authorization and
 * opens a page that matches the account state. Both screens return on request code 1 and are told
 * apart by result code. Each resume re-checks the account to show or hide the bind bar. A login
 * that returns OK makes the next check continue to the matching page.
 */
package com.brirozo.news.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.CityEntry;
import com.brirozo.manager.Alipay.AuthManager;
import com.brirozo.manager.Alipay.GSHttpRequestUtils;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.UserDataManager;
import com.brirozo.manager.overall.OverAllDataUtils;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.controller.UserCenterWebController;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.news.R;
import com.brirozo.news.ui.AlipayInfoActivity;
import com.brirozo.news.ui.GovCenterMainActivity;
import com.brirozo.news.ui.LifeServiceActivity;
import com.brirozo.news.ui.LoginActivity;
import com.brirozo.news.ui.PayActivity;
import com.brirozo.news.ui.SelectLocalCityActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.Locate;
import com.brirozo.utils.MLog;
import com.brirozo.utils.ToastUtils;

/**
 * 政务服务页
 */
public class GovSerFragment extends Fragment {
	
	/**
	 * Assigned by a cast in onAttach, so this fragment can only attach to a GovCenterMainActivity.
	 * It drives progress display and serves as the context for AlipayInfoActivity intents.
	 */
	private GovCenterMainActivity govCenterMainActivity;
	/**
	 * Cleared when doCheck starts and set when a check reply arrives; nothing in this class reads
	 * it.
	 */
	private boolean isCheck = false;//标志是否请求过 Alipay信息
	/**
	 * Set when the login screen returns OK. The next check reply consumes it and continues to the
	 * page matching the account state.
	 */
	private boolean isFromLogin = false;//标志是否从 登录界面返回来的
	
	private View view;
	private RelativeLayout mLay;
	private View mLine;
	private TextView mTitle;
	private TextView mTitle2;
	private ImageView mImg;
	private View mLine2;
	private TextView mTitle_city;
	private WebView mWebView;
	private LinearLayout mWeb_lay;
	private RelativeLayout mCity_top_lay;
	private RelativeLayout local_lay;
	private RelativeLayout mBind_lay;
	private boolean isShow = false;
	private String cityName;
	/**
	 * Static flag that this class only reads; in state 0 the payment page opens only while it is
	 * true.
	 */
	public static boolean isCurrent = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		govCenterMainActivity = (GovCenterMainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.govser_layout, null);
		bindViews(view);
		setListenner();
		// Loads the city page at once; bindViews has already created the WebView that jumpTo uses.
		jumpTo();
		return view;
	}

	private void bindViews(View view) {
		mLay = (RelativeLayout) view.findViewById(R.id.lay);
		mLine = (View) view.findViewById(R.id.line);
		mTitle = (TextView) view.findViewById(R.id.title);
		mTitle2 = (TextView) view.findViewById(R.id.title2);
		mImg = (ImageView) view.findViewById(R.id.img);
		mLine2 = (View) view.findViewById(R.id.line2);
		mTitle_city = (TextView) view.findViewById(R.id.title_city);
		mWeb_lay = (LinearLayout) view.findViewById(R.id.web_lay);
		mCity_top_lay = (RelativeLayout) view.findViewById(R.id.city_top_lay);
		local_lay = (RelativeLayout) view.findViewById(R.id.local_lay);
		mBind_lay = (RelativeLayout) view.findViewById(R.id.bind_lay);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWeb_lay.getLayoutParams();
		MLog.s("params::h"+App.getInstance().getResources().getDimensionPixelSize(R.dimen.city_top));
		// The top margin is the city_top size in pixels minus dip2px of the service offset less
		// 10, which shifts the web area by that offset.
		params.setMargins(0,App.getInstance().getResources().getDimensionPixelSize(R.dimen.city_top)-DeviceParameter.dip2px(getActivity(), OverAllDataUtils.getInstance(getActivity()).getServiceOffSet()-10) , 0, 0);
		mWeb_lay.setLayoutParams(params);
		initWebView();
		
	}

	/**
	 *  初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		if(null == mWebView){
			mWebView = new WebView(getActivity());
			mWebView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
		}
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// A view can have only one parent, so a reused WebView is detached from its old container
		// before addView.
		if(null != mWebView.getParent()){
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
		}
		mWeb_lay.addView(mWebView,lp1);
		WebSettings websettings = mWebView.getSettings();
		websettings.setJavaScriptEnabled(true);
		// Disable password save function on web.
		websettings.setSaveFormData(false);
		websettings.setSavePassword(false);
		// Enable on web local storage and local database.
		websettings.setDomStorageEnabled(true);
		websettings.setDatabaseEnabled(true);
		// Setup support file access.
		websettings.setAllowFileAccess(true);
		// Setup cache for web.
		websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		websettings.setAppCacheEnabled(true);
		// Setup font render.
		websettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// Set WebView to adapt fit window size.
		websettings.setUseWideViewPort(true);
		websettings.setLoadWithOverviewMode(true);
		websettings.setSupportZoom(false);
		websettings.setBuiltInZoomControls(false);

		websettings.setLightTouchEnabled(true);
		websettings.setPluginState(WebSettings.PluginState.ON);

		// Enable JS open new windows function.
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);

		websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Block network images until the page has finished loading.
		websettings.setBlockNetworkImage(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView webview, String url,
					Bitmap favicon) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MLog.s("GovSerFragment:url"+url);
				// Only URLs with the payment-assignment prefix load inside this WebView. Any other
				// link opens LifeServiceActivity with the URL as articleid. Returning true stops
				// the WebView from loading it on its own.
				if(url.startsWith("https://virtualprod.alipay.com/exterfaceAssign.htm")){
					view.loadUrl(url);
				}else {
					startActivity(new Intent(getActivity(), LifeServiceActivity.class)
							.putExtra("articleid", url));
				}
				return true;
			}
			
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Hides the whole web area on a load error. jumpTo makes it visible again on the
				// next load.
				mWeb_lay.setVisibility(View.INVISIBLE);
			}


			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				MLog.s("webview::error:"+error.toString());
				// Any SSL error cancels the load, so the page is not shown.
				handler.cancel();
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.getSettings().setBlockNetworkImage(false);
			}

		});


		// Support window.open and alert functions function for webview.
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Grants geolocation to every origin without prompting; the false flag means the
				// grant is not remembered.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		});
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
	}
	
	private void setListenner() {
		mTitle_city.setOnClickListener(new View.OnClickListener()  {
			
			@Override
			public void onClick(View v) {
				// Request code 1 is shared with the login screen; onActivityResult separates the
				// two by result code.
				startActivityForResult(new Intent(getActivity(), SelectLocalCityActivity.class),1);
			}
		});
		mImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CommonUtils.isNetworkConnected()){
					// Without a network a toast is shown. A missing or false login goes to
					// LoginActivity; otherwise the account info is fetched and MyListener routes
					// by state.
					if(!UserCenterManager.isLogined(getActivity()) || UserCenterManager.isFalseLogin(getActivity())){
						startActivityForResult(new Intent(getActivity(), LoginActivity.class),1);
					}else {
						new UserCenterWebController(getActivity(), new GovSerFragment.MyListener()).getAlipayInfo();
					}
				}else {
					ToastUtils.showNoWeb();
				}
			}
		});
		mBind_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(govCenterMainActivity, AlipayInfoActivity.class).putExtra("state", 0));
			}
		});
	}
	
	/**
	 * 回调
	 *
	 */
	class MyListener implements UserCenterResultListener {
		public MyListener() {
		}
		@Override
		public void onRequestStart(String msg) {
			govCenterMainActivity.showProgress();
		}
		@Override
		public void onRequestFinish(int type, UserCenterResult result) {
			govCenterMainActivity.hideProgress();
			// Type 26 is the account-info reply. getAlipayInfoState maps its expiry and auth
			// timestamp to 0, 1 or 2, and any other state does nothing.
			switch (type) {
			case 26:
				String expires_in = result.getResponseObj().getExpires_in();
				String auth_timestamp = result.getResponseObj().getAuth_timestamp();
				String access_token = result.getResponseObj().getAccess_token();
				String alipay_user_id = result.getResponseObj().getAlipay_user_id();
				
				int state = AuthManager.getAlipayInfoState(expires_in, auth_timestamp);
				switch (state) {
				case 0:
					doJumpToAlipay(0, access_token, alipay_user_id);
					break;
					
				case 1:
					doJumpToAlipay(1, access_token, alipay_user_id);
					break;
					
				case 2:
					doJumpToAlipay(2, access_token, alipay_user_id);
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		}
		
		@Override
		public void onRequestFail(int type, int statusCode) {
			// A failure only hides progress and shows the user no message.
			govCenterMainActivity.hideProgress();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MLog.s("GovSerFragment:onActivityResult");
		MLog.s("onActivityResult:GovSerFragment");
		// RESULT_OK means a return from login: user data is synced and isFromLogin is raised.
		// onResume runs after this, so its doCheck reply carries out the jump.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			isFromLogin = true;
			MLog.s("onActivityResult");
			govCenterMainActivity.showProgress();
			UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, false);
		}
		// The city picker answers with its own RESULT code, which reloads the page for the newly
		// chosen city.
		if(requestCode == 1 && resultCode == SelectLocalCityActivity.RESULT){
			jumpTo();
		}
	}
	private void destroyWebView() {
		// Skipped if the views were never built; the WebView is removed from its container before
		// it is destroyed.
		if (null != mWeb_lay && null != mWebView) {
			mWeb_lay.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		MLog.s("GovSerFragment:setUserVisibleHint");
		// Shows the default-city toast each time the page becomes visible while no location has
		// been obtained.
		if(isVisibleToUser && !isShow && !SystemManager.getInstance().isGetLocate()){
			ToastUtils.show("定位失败，默认显示北京");
		}
	}
	private void jumpTo() {
		// With no location fix the city falls back to a fixed default. The city entry's code picks
		// the page URL, and an empty URL leaves the current page unchanged.
		if(!SystemManager.getInstance().isGetLocate()){
			cityName = "北京";
		}else {
			cityName = Locate.getCity();
		}
		mTitle_city.setText(cityName);
		CityEntry cityEntry = Locate.getCityentry(cityName);
		String code = cityEntry.getCode();
		MLog.s("Citycode::"+code);
		String url = new GSHttpRequestUtils().getCityUrl(code);
		MLog.s(url);
		if (CheckUtils.isNoEmptyStr(url)) {
			mWeb_lay.setVisibility(View.VISIBLE);
			mWebView.loadUrl(url);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MLog.s("GovSerFragment:onResume");
		// Re-checks the account on every resume, so the bind bar reflects changes made on other
		// screens. The following hideProgress also clears the spinner that onActivityResult
		// showed.
		doCheck();
		govCenterMainActivity.hideProgress();
		setMyStyle();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Destroys the WebView before the fragment's own teardown.
		destroyWebView();
		super.onDestroy();
	}

	public void setMyStyle(){
		StyleManager.getInstance().setTextRed(mTitle);
		StyleManager.getInstance().setTextRed(mTitle2);
		// Night mode swaps the header background, image, line colours and local area background;
		// day mode restores the light versions.
		if( StyleManager.getInstance().isNightMode())
		{
			mCity_top_lay.setBackgroundResource(R.drawable.bg_night_p2);
			mImg.setImageResource(R.drawable.gov_ser_pic_default_night);
			mLine.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_red_p));
			mLine2.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_red_p));
			local_lay.setBackgroundResource(R.drawable.local_bg_night);
		}
		else
		{
			mCity_top_lay.setBackgroundResource(R.drawable.white);
			mImg.setImageResource(R.drawable.gov_ser_pic_default);
			mLine.setBackgroundColor(App.getInstance().getResources().getColor(R.color.red_p));
			mLine2.setBackgroundColor(App.getInstance().getResources().getColor(R.color.red_p));
			local_lay.setBackgroundResource(R.drawable.local_bg);
		}
	}
	
	/**
	 * 检查alipay info
	 */
	private void doCheck(){
		isCheck = false;
		// Only a real login triggers the check; otherwise the bind bar is hidden at once.
		if (UserCenterManager.isLogined(App.getInstance())
				&& !UserCenterManager.isFalseLogin(App.getInstance())) {
			new UserCenterWebController(getActivity(), new CheckListener()).getAlipayInfo();
		}else{
			mBind_lay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 进入支付宝
	 */
	private void doJumpToAlipay(int state, String access_token, String alipay_user_id){
		
		// State 0 opens PayActivity only when a pass URL is built and isCurrent is true. States 1
		// and 2 open AlipayInfoActivity with that state, and any other state does nothing.
		switch (state) {
		case 0:
			String url =  new GSHttpRequestUtils().getPassUrl(access_token, alipay_user_id);
			MLog.s("mImg OnClick::"+url);
			if (CheckUtils.isNoEmptyStr(url)) {
				MLog.s("GovSerFragment:isCureent"+isCurrent);
				if(isCurrent){
					startActivity(new Intent(getActivity(), PayActivity.class).putExtra("url", url));
				}
			} 
			break;
			
		case 1:
			startActivity(new Intent(govCenterMainActivity, AlipayInfoActivity.class).putExtra("state", 1));
			break;
			
		case 2:
			startActivity(new Intent(govCenterMainActivity, AlipayInfoActivity.class).putExtra("state", 2));
			break;

		default:
			break;
		}
	}
	/**
	 * 检查alipay info
	 *
	 */
	class CheckListener implements UserCenterResultListener {
		
		@Override
		public void onRequestStart(String msg) {
		}
		@Override
		public void onRequestFinish(int type, UserCenterResult result) {
			isCheck = true;
			// Re-enables the bind bar on every reply. Only state 0 shows it, and every other state
			// hides it.
			mBind_lay.setEnabled(true);
			switch (type) {
			case 26:
				String expires_in = result.getResponseObj().getExpires_in();
				String auth_timestamp = result.getResponseObj().getAuth_timestamp();
				String access_token = result.getResponseObj().getAccess_token();
				String alipay_user_id = result.getResponseObj().getAlipay_user_id();
				
				int state = AuthManager.getAlipayInfoState(expires_in, auth_timestamp);
				switch (state) {
				case 0:
					mBind_lay.setVisibility(View.VISIBLE);
					break;
					
				case 1:
					mBind_lay.setVisibility(View.GONE);
					break;
					
				case 2:
					mBind_lay.setVisibility(View.GONE);
					break;

				default:
					mBind_lay.setVisibility(View.GONE);
					break;
				}
				
				// Consumes isFromLogin, so only the first successful check after login continues
				// to the page.
				if(isFromLogin){
					isFromLogin = false;
					doJumpToAlipay(state, access_token, alipay_user_id);
				}
				break;

			default:
				break;
			}
		}
		
		@Override
		public void onRequestFail(int type, int statusCode) {
			// A failed check hides the bind bar but leaves isFromLogin raised, so a later
			// successful check still continues to the page.
			mBind_lay.setVisibility(View.GONE);
			isCheck = false;
		}
	}
}
