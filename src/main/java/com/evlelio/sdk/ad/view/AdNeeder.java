package com.evlelio.sdk.ad.view;

import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.manager.AdManager;

/**
 * 广告需求接口,实现此接口的类可以接受到广告内容
 */
public interface AdNeeder {
	/**
	 * 获取广告标识
	 * 
	 * @return 广告标识,可为null
	 */
	String getAdIdentify();
	
	/**
	 * 设置广告唯一标识
	 * @param adIdentify 此广告的唯一标识
	 */
	void setAdIdentify(String adIdentify);
	
	/**
	 * 设置此广告使用的广告管理器
	 * @param manager
	 */
	void setAdManager(AdManager manager);
	
	/**
	 * 获取此广告使用的广告管理器
	 * @return 可为null
	 */
	AdManager getAdManager();
	
	/**
	 * 是否能接受广告
	 * @return true 可接受广告;false不可接受广告
	 */
	boolean canReceiveAd();
	
	/**
	 * 获取可接受的广告类型
	 * @return
	 */
	String[] getCanReceiveAdType();
	
	
	/**
	 * 接受了广告内容
	 * @param content 广告内容
	 */
	void receiveAdContent(Object content);
	
	/**
	 * 接收广告内容失败
	 */
	void receiveAdContentFailed(AdReceiveState error);
}
