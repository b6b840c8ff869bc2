package com.evlelio.sdk.ad;

import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdShowState;

/**
 * 广告状态监听
 */
public interface AdStatusListener {
	/**
	 * 广告点击
	 */
	public void onClick(String classname);

	/**
	 * 成功展示广告
	 */
	public void onShowAdSuccess(String classname);

	/**
	 * 展示广告失败
	 * 
	 * @param error
	 *            失败原因
	 */
	public void onShowAdFailed(String classname, AdShowState error);

	/**
	 * 广告关闭
	 */
	public void onAdClosed(String classname);

	/**
	 * 获取广告消息
	 */
	public void onReceiveAdSuccess(String classname);

	/**
	 * 获取广告消息失败
	 * 
	 * @param error
	 */
	public void onReceiveAdFailad(String classname, AdReceiveState error);

	/**
	 * 全屏广告显示响应
	 */
	public void onAdFullScreenShow(String classname);

	/**
	 * 全屏广告关闭响应
	 */
	public void onAdFullScreenClose(String classname);

}
