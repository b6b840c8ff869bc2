package com.evlelio.sdk.ad.data;

/**
 * Outcome passed to ad needers after an ad fetch attempt.
 */
public enum AdReceiveState {
	no_internet_permission,// 没有权限:android.permission.INTERNET
	no_network_state_permission,// 没有权限:android.permission.ACCESS_NETWORK_STATE
	net_not_aviliable,// 网络不可用
	not_set_publisherid,// 没有设置 PID
	no_ad_fill,// 没有广告
	ad_content_error,// 广告内容解析错误
	resource_down_error,// 资源下载失败
	adcontain_busy,// 视图繁忙
	success,// 成功
}
