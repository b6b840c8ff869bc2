/*
 * Wraps one WebView in a FrameLayout, turns on scripts and zoom, and passes its callbacks to
 * optional listeners registered through the setters. Links clicked in the page go to
 * WebProtocol.anyalzeUrlCmd, and loadUrl passes each URL through WebProtocol.replaceGetCmd first.
 * startDownload and the tryToProcess methods forward to a WebViewDownloadManager if one is set.
 * Full-screen views the page asks for are placed on the window decor view and tracked in
 * customView and customViewCallback until released. A banner or browser mode, fixed by
 * setInitState, decides whether Back closes the view and whether setState has any effect.
 */
package com.evlelio.sdk.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.base.tool.WebProtocol;
import com.evlelio.sdk.tool.view.DecorViewTools;
import com.evlelio.sdk.tool.view.ViewHelper;

public class MyWebView extends FrameLayout {

	/**
	 * The two modes. initState decides which one governs Back handling and setState.
	 */
	public enum WebViewState{
		banner,browser
	}
	
	/**
	 * initState is the mode given to setInitState. state is the current mode, which afterwards
	 * changes only through setState and only for banner views.
	 */
	private WebViewState initState;
	private boolean setInitState = false;
	private WebViewState state;

	/**
	 * Only stored and read through lock and isLock; nothing else in this class acts on it.
	 */
	private boolean lock = false;

	private static final String tag = MyWebView.class.getSimpleName();

	/**
	 * customView and customViewCallback hold the full-screen view the page asked to show and the
	 * callback that must be told when it goes away; customViewCallback is cleared once that has
	 * happened.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;
	private View customView;
	/**
	 * Filled lazily by getDecorView.
	 */
	private FrameLayout decorView;
	
	/**
	 * Receives the calls that startDownload, tryToProcessCpcReq and tryToProcessCpaReq forward;
	 * when none is set those calls do nothing.
	 */
	public interface WebViewDownloadManager{
		void download(String aoid,String pkgName,String cpcaoid,String cpaaoid); 
		void download(String downUrl,String cpaUrl,String pkgName,String cpcaoid,String cpaaoid);  
		void tryToProcessCpaReq(String aoid, int cpatype);  
		void tryToProcessCpcReq(String aoid);  
	}
	private WebViewDownloadManager downloader;

	public interface WebViewTitleChangeListener{
		void titleChanged(WebView view, String title);
	}
	private WebViewTitleChangeListener titleListener;

	/**
	 * progressChanged comes from the chrome client, while pageStarted and pageFinished come from
	 * the page client.
	 */
	public interface WebViewProgressChangeListener{
		void progressChanged(WebView view,int newProgress);
		void pageStarted(WebView view,String url);
		void pageFinished(WebView view,String url);
	}
	private WebViewProgressChangeListener progressListener;

	/**
	 * onStateChanged fires from setState on a real change; showOver fires from the showOver
	 * method.
	 */
	public interface WebViewStateChangeListener{
		void onStateChanged(WebViewState state);
		void showOver();
	}
	private WebViewStateChangeListener stateListener;


	/**
	 * Looks up the decor view once and caches it; a null result is not cached, so later calls try
	 * the lookup again.
	 */
	public FrameLayout getDecorView() {
		if (decorView == null) {
			decorView = DecorViewTools.getDecorView(this);
		}
		return decorView;
	}
	
	/**
	 * Delegates to DecorViewTools with this view as the anchor and false as the last flag, and
	 * passes its result straight back.
	 */
	public boolean addViewToDecorView(View v,FrameLayout.LayoutParams lp){
		return DecorViewTools.addViewToDecorView(v,this,lp,false);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed only when the parent is not a JumpView and the initial mode is browser:
		// any full-screen view is dropped and this view removes itself from its parent. In every
		// other case the key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && !(getParent() instanceof JumpView)){
			if(initState == WebViewState.browser){
				releaseCustomView();
				ViewHelper.removeViewFromSuperView(this);
				flag = true;
			}
		}

		if (!flag) {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}


	private WebView web;
	
	public MyWebView(Context context) {
		super(context);
		init(context,null);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context,AttributeSet attrs){
		
		// The inner WebView fills the whole frame; it is the only child created here.
		web = new WebView(context);
		addView(web,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web.getSettings().setDefaultTextEncodingName("UTF-8");
	     // 设置是否支持多窗口
	     web.getSettings().setSupportMultipleWindows(false);
	     // 设置可缩放
	     web.getSettings().setSupportZoom(true);
	     // 设置webView是否使用WideViewPort
	     web.getSettings().setUseWideViewPort(true);
	     web.getSettings().setBuiltInZoomControls(true);
	     
	     // Makes this frame focusable in both modes and requests focus, so key events such as Back
	     // are dispatched to it.
	     setFocusable(true);
	     setFocusableInTouchMode(true);
	     requestFocus();
	     requestFocusFromTouch();
	     
		web.setWebChromeClient(//Construct the WebChromeClient
		    new WebChromeClient(){
		        @Override
		        public void onProgressChanged(WebView view, int newProgress) {
		        	
					LogUtil.logMethod(tag,"onProgressChanged:"+newProgress);
					if(progressListener != null){
						progressListener.progressChanged(view, newProgress);
					}
		        }
		        @Override
		        public void onReceivedTitle(WebView view, String title) {
					LogUtil.logMethod(tag,"onReceivedTitle:"+title);
					if(titleListener != null){
						titleListener.titleChanged(view,title);
					}
		        }
		        @Override
		        public void onReceivedIcon(WebView view, Bitmap icon) {
					LogUtil.logMethod(tag,"onReceivedIcon");
		        }
		        @Override
		        public void onReceivedTouchIconUrl(WebView view, String url,
		                boolean precomposed) {
					LogUtil.logMethod(tag,"onReceivedTouchIconUrl:"+url+" "+precomposed);
		        }
		        @Override
		        public void onShowCustomView(View view, CustomViewCallback callback){
		        	
					LogUtil.logMethod(tag,"onShowCustomView");
		        	// A null view is ignored. Without a decor view the page is told at once that
		        	// the view is hidden, so it does not wait for it. Otherwise any earlier custom
		        	// view is released first, so only one is attached at a time, and the new one
		        	// is stored and added full screen at the top-left.
		        	if(view != null){
						view.setBackgroundColor(0);
		        		if (getDecorView() == null) {
							callback.onCustomViewHidden();
						}else{
							releaseCustomView();
							customViewCallback = callback;
							customView = view;
							view.setBackgroundColor(Color.WHITE);
							addViewToDecorView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT,Gravity.TOP | Gravity.LEFT));
							view.setVisibility(View.VISIBLE);
						}
		        		
		        	}
		        	
		        }
		        @Override
		        public void onHideCustomView(){
					LogUtil.logMethod(tag,"onHideCustomView");
		        	// Removal errors are only printed, so the field is still cleared and the page
		        	// is still told the view is hidden.
		        	if(getDecorView() != null && customView != null){
						try{
							getDecorView().removeView(customView);
						}catch(Exception e){
							e.printStackTrace();
						}
			        	customView = null;
			        	if(customViewCallback != null){
							customViewCallback.onCustomViewHidden();
						}
			        	customViewCallback = null;
		        	}
		        }
		        @Override
		        public boolean onCreateWindow(WebView view, boolean dialog,
		                boolean userGesture, Message resultMsg) {
		        	
		        	LogUtil.logMethod(tag,"onCreateWindow:"+dialog+" "+userGesture+" "+(view == web));
		        	// The default implementation returns false, so no new window is created; init
		        	// also turns multi-window support off.
		        	return super.onCreateWindow(view, dialog, userGesture, resultMsg);
		        }
		        @Override
		        public void onRequestFocus(WebView view) {
					LogUtil.logMethod(tag,"onRequestFocus");
		        }
		        @Override
		        public void onCloseWindow(WebView window) {
					LogUtil.logMethod(tag,"onCloseWindow");
		        }
		        @Override
		        public boolean onJsAlert(WebView view, String url, String message,
		                JsResult result) {
		        	
					LogUtil.logMethod(tag,"onJsAlert:"+url+";message:"+message);
		        	result.confirm();
		        	return false;
		        }
		        
		        @Override
		        public boolean onJsConfirm(WebView view, String url, String message,
		                JsResult result) {
		        	
					LogUtil.logMethod(tag,"onJsConfirm:"+url+";message:"+message);
		        	// Returning false leaves confirm, prompt and before-unload dialogs to the
		        	// WebView's default handling.
		        	return false;
		        }
		        
		        @Override
		        public boolean onJsPrompt(WebView view, String url, String message,
		                String defaultValue, JsPromptResult result) {
		        	
					LogUtil.logMethod(tag,"onJsPrompt:"+url+";message:"+message+";defaultValue:"+defaultValue);
		        	return false;
		        }
		        
		        @Override
		        public boolean onJsBeforeUnload(WebView view, String url, String message,
		                JsResult result) {
		        	
					LogUtil.logMethod(tag,"onJsBeforeUnload:"+url+"message:"+message);
		        	return false;
		        }
		        
		        @Override
		        public void onExceededDatabaseQuota(String url,
		                String databaseIdentifier, long currentQuota, long estimatedSize,
		                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater){
		        	
					LogUtil.logMethod(tag,"onExceededDatabaseQuota:"+url);
		        	// Grants only the current quota, so a database asking for more space is not
		        	// enlarged.
		        	quotaUpdater.updateQuota(currentQuota);
		        }
		        
		        @Override
		        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
		                WebStorage.QuotaUpdater quotaUpdater) {
		        	
					LogUtil.logMethod(tag,"onReachedMaxAppCacheSize");
		        	// A zero quota adds no app-cache space.
		        	quotaUpdater.updateQuota(0);
		        }
		        
		        @Override
		        public void onGeolocationPermissionsShowPrompt(String origin,
		                GeolocationPermissions.Callback callback) {
		        	
					// The callback is not invoked here, so the origin gets neither a grant nor a
					// denial.
					LogUtil.logMethod(tag,"onGeolocationPermissionsShowPrompt:"+origin);
		        }
		        
		        @Override
		        public void onGeolocationPermissionsHidePrompt() {
					LogUtil.logMethod(tag,"onGeolocationPermissionsHidePrompt");
		        }
		        
		        @Override
		        public boolean onJsTimeout() {
					LogUtil.logMethod(tag,"onJsTimeout");
		        	// Returning true asks the WebView to interrupt the long-running script.
		        	return true;
		        }
		        
		        @Override
		        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		        	
					LogUtil.logMethod(tag,"onConsoleMessage:"+message+ " "+lineNumber+" "+sourceID);
		        }
		        
		        @Override
		        public Bitmap getDefaultVideoPoster() {
		        	
					LogUtil.logMethod(tag,"getDefaultVideoPoster");
		            // Uses the platform play icon as the poster; the cast assumes that drawable is
		            // a BitmapDrawable.
		            return ((BitmapDrawable) getResources().getDrawable(android.R.drawable.ic_media_play)).getBitmap();
		        }

		        @Override
		        public View getVideoLoadingProgressView() {
		        	
					LogUtil.logMethod(tag,"getVideoLoadingProgressView");
		            // A new spinner is built on each call.
		            return new ProgressBar(getContext());
		        }

		        @Override
		        public void getVisitedHistory(ValueCallback<String[]> callback) {
					LogUtil.logMethod(tag,"getVisitedHistory");
		        }
		    });
		
		web.setWebViewClient(new WebViewClient() {
			

			/*
		     * 本webview中的链接交给WebProtocol处理
		     */
		     public boolean shouldOverrideUrlLoading(WebView view, String url){
		    	 
				LogUtil.logMethod(tag,"shouldOverrideUrlLoading url:"+url);
				// Only links in the inner WebView are handed to WebProtocol, whose result decides
				// whether the load is taken over; any other view loads the URL normally.
				if(view == web){
					return WebProtocol.anyalzeUrlCmd(MyWebView.this,url);
				}
				return false;
		     }
		     
		     /**
		      * 展示新的页面
		      */
		     @Override
		     public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	 
				LogUtil.logMethod(tag,"onPageStarted url:"+url);
				if(progressListener != null){
					progressListener.pageStarted(view,url);
				}
		     }
		     
		     /**
		      * 转向某一个页面成功
		      */
		      @Override
		      public void onPageFinished(WebView view, String url) {
		    	  
					LogUtil.logMethod(tag,"onPageFinished url:"+url);
					if(progressListener != null){
						progressListener.pageFinished(view, url);
					}
		      }
		      
		      @Override
		      public void onLoadResource(WebView view, String url) {
		      	
					LogUtil.logMethod(tag,Thread.currentThread().getName()+" onLoadResource:"+url);
					
		      }

		      @Override
		      public void onTooManyRedirects(WebView view, Message cancelMsg,
		    		  Message continueMsg) {
		    	  
					LogUtil.logMethod(tag,"onTooManyRedirects");
					// Too many redirects always cancel the load.
					cancelMsg.sendToTarget();
		      }

		      @Override
		      public void onReceivedError(WebView view, int errorCode,
		    		  String description, String failingUrl) {
		    	  
					LogUtil.logMethod(tag,"onReceivedError:"+description+";failingUrl:"+failingUrl);
		      }

		      @Override
		      public void onFormResubmission(WebView view, Message dontResend,
		    		  Message resend) {
		    	  
					LogUtil.logMethod(tag,"onFormResubmission");
					// A form resubmission is always refused.
					dontResend.sendToTarget();
		      }

		      @Override
		      public void doUpdateVisitedHistory(WebView view, String url,
		    		  boolean isReload) {
		    	  
					LogUtil.logMethod(tag,"doUpdateVisitedHistory:"+url);

		      }

		      @Override
		      public void onReceivedHttpAuthRequest(WebView view,
		    		  HttpAuthHandler handler, String host, String realm) {
		    	  
					LogUtil.logMethod(tag,"onReceivedHttpAuthRequest:"+"host:"+host+";realm:"+realm);
					// HTTP auth requests are always cancelled, with no credentials sent.
					handler.cancel();
		      }

		      @Override
		      public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
					LogUtil.logMethod(tag,"shouldOverrideKeyEvent");
		      	// False lets the WebView handle every key itself.
		      	return false;
		      }

		      @Override
		      public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
					LogUtil.logMethod(tag,"onUnhandledKeyEvent");
		      }

		      @Override
		      public void onScaleChanged(WebView view, float oldScale, float newScale) {
					LogUtil.logMethod(tag,"onScaleChanged");
		      }
		      
		});
		
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    
		web.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
				
				LogUtil.logMethod(tag,"onDownloadStart");
				// attachments are ignored; anything else is handed to a viewing activity
				if ((contentDisposition == null ||
                        !contentDisposition.regionMatches(true, 0, "attachment", 0, 10))
						&& MyWebView.this != null && MyWebView.this.getContext() != null && MyWebView.this.getContext() instanceof Activity){
					// For example, a disposition of "Attachment; filename=a.bin" matches the first
					// ten characters without regard to case and is skipped, while null or "inline"
					// builds a view intent from the URL and MIME type. The context must be an
					// Activity so startActivity works without a new-task flag.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setDataAndType(uri, mimetype);
					// If no activity can open the data, the exception is printed and the download
					// goes no further.
					try{
						((Activity)MyWebView.this.getContext()).startActivity(intent);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		
		
	}

	/**
	 * Destroys only the inner WebView; the listeners and custom view fields keep their values.
	 */
	public void destroy(){
		if(web != null){
			web.destroy();
		}
	}

	/**
	 * These navigation helpers pass straight to the inner WebView and do nothing, or report false,
	 * when it is null.
	 */
	public void goBack(){
		if(web != null){
			web.goBack();
		}
	}

	public boolean canGoBack(){
		return web != null && web.canGoBack();
	}
	
	public boolean canGoForward(){
		return web != null && web.canGoForward();
	}

	public void goForward(){
		if(web != null){
			web.goForward();
		}
	}

	public void reload(){
		if(web != null){
			web.reload();
		}
	}
	
	/**
	 * Returns an empty string when there is no WebView; the WebView itself may still return null.
	 */
	public String getOriginalUrl(){
		return web != null ? web.getOriginalUrl() : "";
	}
	
	public void loadData(String data,String mimeType,String encoding){
		if(web != null){
			web.loadData(data,mimeType,encoding);
		}
	}
	
	/**
	 * Each URL is rewritten by WebProtocol.replaceGetCmd before loading, unlike loadData, which
	 * passes its data on unchanged.
	 */
	public void loadUrl(String url){
		url = WebProtocol.replaceGetCmd(this,url);
		if(web != null){
			web.loadUrl(url);
		}
	}
	
	public void setWebBackgroundColor(int c){
		if(web != null){
			web.setBackgroundColor(c);
		}
	}

	/**
	 * Detaches the full-screen view and tells the page it was hidden, then drops the callback so
	 * it is called at most once for that view.
	 */
	public void releaseCustomView(){
		if(getDecorView() != null && customView != null){
			getDecorView().removeView(customView);
        	if(customViewCallback != null){
				customViewCallback.onCustomViewHidden();
			}
        	customViewCallback = null;
		}
	}
	
	/**
	 * Relays to stateListener.showOver; nothing in this class calls it.
	 */
	public void showOver(){
		if(stateListener != null){
			stateListener.showOver();
		}
	}

	/**
	 * The four forwarders below hand their arguments unchanged to the download manager and do
	 * nothing while none is set.
	 */
	public void startDownload(String aoid,String pkgName,String cpcaoid,String cpaaoid){
		if(downloader != null){
			downloader.download(aoid,pkgName,cpcaoid,cpaaoid);
		}
	}

	public void startDownload(String downUrl, String cpaUrl,String pkgName,String cpcaoid,String cpaaoid){
		if(downloader != null){
			downloader.download(downUrl,cpaUrl,pkgName,cpcaoid,cpaaoid);
		}
	}

	public void tryToProcessCpcReq(String aoid){
		if(downloader != null){
			downloader.tryToProcessCpcReq(aoid);
		}
	}

	public void tryToProcessCpaReq(String aoid,int cpatype){
		if(downloader != null){
			downloader.tryToProcessCpaReq(aoid,cpatype);
		}
	}


	/**
	 * Sets the mode and the current state together; call it before setState, which does nothing
	 * unless the mode is banner.
	 */
	public void setInitState(WebViewState s){
		if (!setInitState){
			initState = s;
			state = s;
		}
	}

	public WebViewState getInitState(){
		return initState;
	}

	/**
	 * Only banner views change state, and the listener fires only on a real change: banner then
	 * browser fires once, and a second browser call fires nothing.
	 */
	public void setState(WebViewState s){
		if(initState == WebViewState.banner){
			if(state != s){
				state = s;
				if(stateListener != null){
					stateListener.onStateChanged(state);
				}
			}
		}
	}

	public WebViewState getState(){
		return state;
	}

	public void lock(boolean locked){
		lock = locked;
	}

	public boolean isLock(){
		return lock;
	}

	/**
	 * Each setter replaces the previous listener; passing null stops the callbacks it would
	 * receive.
	 */
	public void setTitleChangedListener(WebViewTitleChangeListener l){
		titleListener = l;
	}

	public void setProgressChangedListener(WebViewProgressChangeListener l){
		progressListener = l;
	}

	public void setStateChangedListener(WebViewStateChangeListener l){
		stateListener = l;
	}

	public void setDownloadManager(WebViewDownloadManager manager){
		downloader = manager;
	}
}
