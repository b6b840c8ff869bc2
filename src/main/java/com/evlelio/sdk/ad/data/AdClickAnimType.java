package com.evlelio.sdk.ad.data;

/**
 * Animation played when an ad view is clicked.
 */
public enum AdClickAnimType {
	anim_random,// 随机
	anim_none,// 无动画
	anim_scale// 点击放大缩小动画

}
