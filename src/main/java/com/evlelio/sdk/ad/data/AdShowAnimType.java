package com.evlelio.sdk.ad.data;

/**
 * Entrance animation choices. anim_random and anim_none are choices, not animations themselves.
 */
public enum AdShowAnimType {

	anim_random,// 随机显示
	anim_none,// 无动画
	anim_alpha,// 渐隐变化
	anim_turn,// 转角变化
	anim_alpha_turn,// 渐隐+转角
	anim_slide_from_left,// 滑入
	anim_slide_from_right,// 滑入
	anim_slide_from_top,// 滑入
	anim_slide_from_bottom,// 滑入
	anim_slide_hor,// 平移动画（左右移动）
	anim_slide_ver,// 平移动画（上下移动）

	anim_slide,// 平移动画仅移入（从左右移入，从上下移入随机1个动画）

	anim_slide_alpha,// 渐隐移入
	anim_slide_turn,// 转角平移+旋转


}
