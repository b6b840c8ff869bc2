package com.evlelio.sdk.ad.data;

/**
 * Result of showing an ad, a subset of the receive states.
 */
public enum AdShowState {
	ad_content_error,// 广告内容解析错误
	resource_down_error,// 资源下载失败
	adcontain_busy,// 视图繁忙
	success,// 成功
}
