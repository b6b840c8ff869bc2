/*
 * Chooses ad animations from the global settings AdConfig.clickAnimType and AdConfig.showAnimType.
 * In show modes that offer several animations, the caller's aniType picks one by remainder.
 * getInAnimation and getOutAnimation use the same remainder mapping, so one aniType yields a
 * matching enter and exit pair: fade in with fade out, translate left with translate right, and
 * each slide-in with the slide-out of the same side. Show modes that match no branch give null.
 */
package com.evlelio.sdk.ad.tool;

import android.view.animation.Animation;

import com.evlelio.sdk.ad.AdConfig;
import com.evlelio.sdk.ad.data.AdClickAnimType;
import com.evlelio.sdk.ad.data.AdShowAnimType;
import com.evlelio.sdk.tool.anim.AnimUtil;

import java.util.Random;

public class AdAnim {

	/**
	 * Returns null for anim_none and for any click type other than random and scale. The random
	 * branch picks 0 or 1, but getClickAnimation(int) ignores its argument, so both choices give
	 * the scale animation.
	 */
	public static final Animation getClickAnimation() {
		Animation anim = null;
		if (AdConfig.clickAnimType != AdClickAnimType.anim_none) {
			if (AdConfig.clickAnimType == AdClickAnimType.anim_random) {
				Random ram = new Random();
				int aniType = Math.abs(ram.nextInt()) % 2;
				anim = getClickAnimation(aniType);
			} else if (AdConfig.clickAnimType == AdClickAnimType.anim_scale) {
				anim = AnimUtil.getScaleAnim();
			}
		}
		return anim;
	}
	
	public static final Animation getClickAnimation(int aniType){
		return AnimUtil.getScaleAnim();
	}

	/**
	 * Java's remainder keeps the sign of aniType, so a negative value falls into the default of
	 * the random switch and into the final else branch of the other multi-choice modes.
	 */
	public static final Animation getInAnimation(int aniType) {
		Animation anim = null;
		if (AdConfig.showAnimType == AdShowAnimType.anim_random) {
			// In random mode aniType % 6 picks one of six animations. Remainder 2 has no case and
			// goes to default, and the default's place in the switch does not change that. For
			// example, aniType 9 gives 3, the slide-in from the right.
			int type = aniType % 6;
			switch (type) {
			case 0:
				anim = AnimUtil.getFadeInAnim();
				break;
			case 1:
				anim = AnimUtil.getTranslateLeftAnim();
				break;

			default:
				anim = AnimUtil.getSlideLeftInAnim();
				break;

			case 3:
				anim = AnimUtil.getSlideRightInAnim();
				break;

			case 4:
				anim = AnimUtil.getSlideTopInAnim();
				break;

			case 5:
				anim = AnimUtil.getSlideBottomInAnim();
				break;
			}
		} else if (AdConfig.showAnimType != AdShowAnimType.anim_none) {
			if (AdConfig.showAnimType == AdShowAnimType.anim_alpha) {
				anim = AnimUtil.getFadeInAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_turn) {
				anim = AnimUtil.getTranslateLeftAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_alpha_turn) {
				// An even aniType fades in and an odd one translates in; anim_slide_hor and
				// anim_slide_ver split the same way between their two sides.
				int type = aniType % 2;
				if (type == 0) {
					anim = AnimUtil.getFadeInAnim();
				} else {
					anim = AnimUtil.getTranslateLeftAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_left){
				anim = AnimUtil.getSlideLeftInAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_right){
				anim = AnimUtil.getSlideRightInAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_top){
				anim = AnimUtil.getSlideTopInAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_bottom){
				anim = AnimUtil.getSlideBottomInAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_hor){
				int type = aniType % 2;
				if(type == 0){
					anim = AnimUtil.getSlideLeftInAnim();
				} else {
					anim = AnimUtil.getSlideRightInAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_ver){
				int type = aniType % 2;
				if(type == 0){
					anim = AnimUtil.getSlideTopInAnim();
				} else {
					anim = AnimUtil.getSlideBottomInAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide){
				// The four sides come in the order right, top, bottom, left; aniType 7 gives 7 % 4
				// = 3, the slide from the left.
				int type = aniType % 4;
				if (type == 0){
					anim = AnimUtil.getSlideRightInAnim();
				} else if (type == 1){
					anim = AnimUtil.getSlideTopInAnim();
				} else if (type == 2){
					anim = AnimUtil.getSlideBottomInAnim();
				} else {
					anim = AnimUtil.getSlideLeftInAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_alpha){
				// Works like anim_slide with a fifth choice: remainder 4 fades in, while
				// anim_slide_turn uses the translate animation there instead.
				int type = aniType % 5;
				if (type == 0){
					anim = AnimUtil.getSlideRightInAnim();
				} else if (type == 1){
					anim = AnimUtil.getSlideTopInAnim();
				} else if (type == 2){
					anim = AnimUtil.getSlideBottomInAnim();
				} else if (type == 3){
					anim = AnimUtil.getSlideLeftInAnim();
				} else {
					anim = AnimUtil.getFadeInAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_turn){
				int type = aniType % 5;
				if (type == 0){
					anim = AnimUtil.getSlideRightInAnim();
				} else if (type == 1){
					anim = AnimUtil.getSlideTopInAnim();
				} else if (type == 2){
					anim = AnimUtil.getSlideBottomInAnim();
				} else if (type == 3){
					anim = AnimUtil.getSlideLeftInAnim();
				} else {
					anim = AnimUtil.getTranslateLeftAnim();
				}
			}
		}
		return anim;
	}

	/**
	 * Mirrors getInAnimation case for case with exit animations, so the same mode and aniType give
	 * the partner of the enter animation. Negative remainders and the null result for unmatched
	 * modes follow the same rules.
	 */
	public static final Animation getOutAnimation(int aniType) {
		Animation anim = null;
		if (AdConfig.showAnimType == AdShowAnimType.anim_random) {
			// aniType 9 again gives 3, here getSlideRightOutAnim, which pairs with
			// getSlideRightInAnim from getInAnimation.
			int type = aniType % 6;
			switch (type) {
			case 0:
				anim = AnimUtil.getFadeOutAnim();
				break;
			case 1:
				anim = AnimUtil.getTranslateRightAnim();
				break;

			default:
				anim = AnimUtil.getSlideLeftOutAnim();
				break;

			case 3:
				anim = AnimUtil.getSlideRightOutAnim();
				break;

			case 4:
				anim = AnimUtil.getSlideTopOutAnim();
				break;

			case 5:
				anim = AnimUtil.getSlideBottomOutAnim();
				break;
			}
		} else if (AdConfig.showAnimType != AdShowAnimType.anim_none) {
			if (AdConfig.showAnimType == AdShowAnimType.anim_alpha) {
				anim = AnimUtil.getFadeOutAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_turn) {
				anim = AnimUtil.getTranslateRightAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_alpha_turn) {
				int type = aniType % 2;
				if (type == 0) {
					anim = AnimUtil.getFadeOutAnim();
				} else {
					anim = AnimUtil.getTranslateRightAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_left){
				anim = AnimUtil.getSlideLeftOutAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_right){
				anim = AnimUtil.getSlideRightOutAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_top){
				anim = AnimUtil.getSlideTopOutAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_from_bottom){
				anim = AnimUtil.getSlideBottomOutAnim();
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_hor){
				int type = aniType % 2;
				if(type == 0){
					anim = AnimUtil.getSlideLeftOutAnim();
				} else {
					anim = AnimUtil.getSlideRightOutAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_ver){
				int type = aniType % 2;
				if (type == 0){
					anim = AnimUtil.getSlideTopOutAnim();
				} else {
					anim = AnimUtil.getSlideBottomOutAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide){
				int type = aniType % 4;
				if (type == 0){
					anim = AnimUtil.getSlideRightOutAnim();
				}
				else if (type == 1){
					anim = AnimUtil.getSlideTopOutAnim();
				}
				else if (type == 2){
					anim = AnimUtil.getSlideBottomOutAnim();
				}
				else {
					anim = AnimUtil.getSlideLeftOutAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_alpha){
				int type = aniType % 5;
				if (type == 0){
					anim = AnimUtil.getSlideRightOutAnim();
				}
				else if (type == 1){
					anim = AnimUtil.getSlideTopOutAnim();
				}
				else if (type == 2){
					anim = AnimUtil.getSlideBottomOutAnim();
				}
				else if (type == 3){
					anim = AnimUtil.getSlideLeftOutAnim();
				}
				else {
					anim = AnimUtil.getFadeOutAnim();
				}
			} else if (AdConfig.showAnimType == AdShowAnimType.anim_slide_turn){
				int type = aniType % 5;
				if (type == 0){
					anim = AnimUtil.getSlideRightOutAnim();
				}
				else if (type == 1){
					anim = AnimUtil.getSlideTopOutAnim();
				}
				else if (type == 2){
					anim = AnimUtil.getSlideBottomOutAnim();
				}
				else if (type == 3){
					anim = AnimUtil.getSlideLeftOutAnim();
				}
				else{
					anim = AnimUtil.getTranslateRightAnim();
				}
			}
		}
		return anim;
	}

}
