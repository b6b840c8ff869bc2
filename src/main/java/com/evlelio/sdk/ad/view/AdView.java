/*
 * Base RelativeLayout for ad views that receive content as an AdNeeder. It keeps isViewShow in
 * step with view and window visibility, and ties an AdManager to the window lifecycle. On attach
 * it may create and start a manager when AdConfig.isAutoStartManager is set, window visibility
 * starts or stops the manager, and detach removes this view and stops the manager once no needers
 * remain. Subclasses set up in init and render in initByAdContent, which runs when receiveHandler
 * gets a receive_adview_initbyad message.
 */
package com.evlelio.sdk.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evlelio.sdk.ad.AdConfig;
import com.evlelio.sdk.ad.AdStatusListenerHelper;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.manager.AdManager;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.log.LogUtil;

/**
 * 实现广告功能的ViewGroup,此view需要使用{@link AdManager}进行广告的管理<br/>
 * <ul><b>注意</b>
 * <li>调用{@link #setManagerDownloadInterval(int)}设定向广告服务器请求的间隔时间</li>
 * </ul>
 */
public abstract class AdView extends RelativeLayout implements AdNeeder{
	private static final String tag = AdView.class.getSimpleName();
	protected static final int receive_adview_initbyad = 10;//通过广告内容初始化
	protected static final int receive_adview_start = 11;//告知广告管理可以开始广告请求程序
	protected static final int receive_adview_stop = 12;//告知广告管理停止广告请求程序
	private String adIdentify;
	private AdManager manager;
	/**
	 * -1 means no interval was set, so a manager created on attach keeps its own default.
	 */
	private int managerDownloadInterval = -1;
	protected HqContent ftadContent;
	private boolean isViewShow = true;

	public AdView(Context context) {
		super(context);
		init(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@Override
	public void receiveAdContentFailed(AdReceiveState error) {
		AdStatusListenerHelper.onReceiveAdFailad(adIdentify, error);
	}

	@Override
	public void setVisibility(int visibility) {
		// Only the flag changes here; the manager is left alone, unlike in
		// onWindowVisibilityChanged.
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE){
			setViewShow(true);
		}else{
			setViewShow(false);
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		LogUtil.d(tag, "onWindowVisibilityChanged:", visibility);
		super.onWindowVisibilityChanged(visibility);
		if(visibility == View.VISIBLE){
			setViewShow(true);
			if(manager != null && manager.isStop()){
				manager.start();
			}
		}else{
			setViewShow(false);
			if(manager != null && !manager.isStop()){
				manager.stop();
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		LogUtil.d(tag, "onAttachedToWindow");
		super.onAttachedToWindow();
		setViewShow(true);
		// Runs only when no manager was set. The stored interval is applied before start, so the
		// first cycle already uses it.
		if(this.manager == null && AdConfig.isAutoStartManager){
			AdManager manager = new AdManager(getContext());
			manager.addAdNeeder(this);
			if(managerDownloadInterval != -1){
				manager.setDownloadInterval(managerDownloadInterval);
			}
			manager.start();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		LogUtil.d(tag, "onDetachedFromWindow");
		super.onDetachedFromWindow();
		setViewShow(false);
		if(manager != null && AdConfig.isAutoStartManager){
			manager.removeAdNeeder(this);
			// A manager shared by several views keeps running until the last of them detaches.
			if(manager.getAdNeederNum() == 0){
				manager.stop();
			}
		}
	}
	
	/**
	 * Called from every constructor before subclass field initializers have run, so subclass
	 * fields still hold their defaults here.
	 */
	protected abstract void init(Context context, AttributeSet attrs);
	
	@Override
	public void setAdManager(AdManager manager) {
		// Detaches from the old manager and stops it if this view was its last needer. The new
		// manager is stored but is not given this view.
		if(this.manager != null){
			this.manager.removeAdNeeder(this);
			if(this.manager.getAdNeederNum() == 0){
				this.manager.stop();
			}
		}
		this.manager = manager;
	}
	

	@Override
	public AdManager getAdManager() {
		return this.manager;
	}
	
	
	/**
	 * Stored so that a manager created later on attach also gets it.
	 */
	public void setManagerDownloadInterval(int interval) {
		managerDownloadInterval = interval;
		if(manager != null){
			manager.setDownloadInterval(managerDownloadInterval);
		}
	}

	@Override
	public String getAdIdentify() {
		return adIdentify;
	}

	@Override
	public void setAdIdentify(String adIdentify) {
		this.adIdentify = adIdentify;
	}

	/**
	 * 此view是否正在展示
	 * @return
	 */
	public boolean isViewShow(){
		return isViewShow;
	}
	
	public void setViewShow(boolean isShow) {
		isViewShow = isShow;
	}

	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that constructed the view. Only receive_adview_initbyad is acted on, and other codes are
	 * ignored.
	 */
	public final Handler receiveHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			do {
				if(msg == null){
					break;
				}
				
				switch (msg.what) {
				case receive_adview_initbyad:
					initByAdContent();
					break;

				default:
					break;
				}
			}while (false);
		}
	};
	
	protected abstract void initByAdContent();
}
