/*
 * Builds fourteen ready-made view animations (shake, pulse-and-shrink, fades, slides from each
 * side and horizontal grow and collapse) through lazily initialised getters. Each getter checks
 * its own static field, creates the animation on the first call and returns that same instance to
 * every later caller. The getters are static synchronized, so the null check and creation happen
 * under the class lock and two threads cannot each build an instance. Because the instance is
 * shared, any change a caller makes to it, such as a listener or a new duration, is seen by every
 * other user. All offsets are RELATIVE_TO_SELF, so they are fractions of the animated view's own
 * width or height.
 */
package com.evlelio.sdk.tool.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtil {
	
	/**
	 * Moves the view from -10% to +10% of its own width with no vertical movement. One pass takes
	 * 100 ms, and a repeat count of 5 plays it six times in all, about 600 ms, each pass
	 * restarting from the left.
	 */
	public final static synchronized Animation getShakeAnim() {
		if (shakeAnim == null) {
			shakeAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,-0.1f,Animation.RELATIVE_TO_SELF,0.1f,
					Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
			shakeAnim.setDuration(100);
			shakeAnim.setRepeatCount(5);
		}
		return shakeAnim;
	}
	private static Animation shakeAnim = null;
	
	/**
	 * Scales around the view's centre from 1 toward 0, but CycleInterpolator maps time t to
	 * sin(2π·(-0.75)·t). The scale is 1 minus that value: 2 at t=1/3, 1 at t=2/3 and 0 at t=1.
	 * Over one second the view swells to double size, returns to normal and then shrinks to
	 * nothing.
	 */
	public final static synchronized Animation getScaleAnim() {
		if(scaleAnim == null) {
			scaleAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setInterpolator(new CycleInterpolator(-0.75f));
			scaleAnim.setDuration(1000);
		}
		return scaleAnim;
	}
	private static Animation scaleAnim = null;
	
	/**
	 * Alpha goes from fully transparent to opaque over one second. No fill-after is set, so the
	 * view's own alpha is drawn again once the animation ends.
	 */
	public final static synchronized Animation getFadeInAnim() {
		if(fadeInAnim == null) {
			fadeInAnim = new AlphaAnimation(0, 1);
			fadeInAnim.setDuration(1000);
		}
		return fadeInAnim;
	}
	private static Animation fadeInAnim = null;
	
	/**
	 * Mirror of the fade-in: opaque to transparent over one second.
	 */
	public final static synchronized Animation getFadeOutAnim() {
		if(fadeOutAnim == null) {
			fadeOutAnim = new AlphaAnimation(1, 0);
			fadeOutAnim.setDuration(1000);
		}
		return fadeOutAnim;
	}
	private static Animation fadeOutAnim = null;
	

	/**
	 * Starts one full view width to the left of its position (-1) and ends in place, so the view
	 * enters from the left.
	 */
	public final static synchronized Animation getSlideLeftInAnim() {
		if(slideLeftInAnim == null) {
			slideLeftInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0,
														Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, 0);
			
			slideLeftInAnim.setDuration(1000);
		}
		return slideLeftInAnim;
	}
	private static Animation slideLeftInAnim = null;
	
	/**
	 * Moves from its place one full width to the right (+1), so the view leaves toward the right.
	 */
	public final static synchronized Animation getSlideLeftOutAnim() {
		if(slideLeftOutAnim == null) {
			slideLeftOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1,
														Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, 0);
			slideLeftOutAnim.setDuration(1000);
		}
		return slideLeftOutAnim;
	}
	private static Animation slideLeftOutAnim = null;

	
	/**
	 * Starts one width to the right (+1) and ends in place, so the view enters from the right.
	 */
	public final static synchronized Animation getSlideRightInAnim() {
		if(slideRightInAnim == null) {
			slideRightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0,
														Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, 0);
			slideRightInAnim.setDuration(1000);
		}
		return slideRightInAnim;
	}
	private static Animation slideRightInAnim = null;
	
	/**
	 * Moves from its place one width to the left (-1), so the view leaves toward the left.
	 */
	public static final synchronized Animation getSlideRightOutAnim() {
		if(slideRightOutAnim == null) {
			slideRightOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1,
														Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, 0);
			slideRightOutAnim.setDuration(1000);
		}
		return slideRightOutAnim;
	}
	private static Animation slideRightOutAnim = null;

	
	/**
	 * Horizontal grow: x scale goes from 0 to 1 around the horizontal centre (pivot 0.5), with the
	 * pivot on the top edge and height unchanged. The 500 ms start offset means that if it is
	 * started together with the collapse below, it begins only after that collapse has finished.
	 */
	public static final synchronized Animation getTranslateLeftAnim() {
    	if(translateLeftAnim == null) {
    		translateLeftAnim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 
       		 		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
    		translateLeftAnim.setDuration(500);
    		translateLeftAnim.setStartOffset(500);
    	}
    	return translateLeftAnim;
    }
    private static Animation translateLeftAnim = null;
    
    /**
     * Horizontal collapse: x scale goes from 1 to 0 around the horizontal centre over 500 ms, with
     * no start offset.
     */
    public static final synchronized Animation getTranslateRightAnim() {
    	if(translateRightAnim == null) {
    		translateRightAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, 
       		 		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.0f);
    		translateRightAnim.setDuration(500);
    	}
    	return translateRightAnim;
    }
    private static Animation translateRightAnim = null;
    
    
    /**
     * Starts one full view height above its position (-1) and drops into place.
     */
    public static final synchronized Animation getSlideTopInAnim() {
    	if(slideTopInAnim == null) {
    		slideTopInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
														Animation.RELATIVE_TO_SELF,-1, Animation.RELATIVE_TO_SELF, 0);
    		slideTopInAnim.setDuration(1000);
    	}
    	return slideTopInAnim;
    }
    private static Animation slideTopInAnim = null;
    
    /**
     * Moves down by one full view height from its place.
     */
    public static synchronized Animation getSlideTopOutAnim() {
    	if(slideTopOutAnim == null) {
    		slideTopOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
														Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, 1);
    		slideTopOutAnim.setDuration(1000);
    	}
    	
    	return slideTopOutAnim;
    }
    private static Animation slideTopOutAnim = null;
    
	/**
	 * Starts one view height below its position and rises into place.
	 */
	public static synchronized Animation getSlideBottomInAnim() {
    	if(slideBottomInAnim == null) {
    		slideBottomInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
														Animation.RELATIVE_TO_SELF,1, Animation.RELATIVE_TO_SELF, 0);
    		slideBottomInAnim.setDuration(1000);
    	}
    	return slideBottomInAnim;
    }
    private static Animation slideBottomInAnim = null;
    
    /**
     * Moves up by one view height from its place.
     */
    public static synchronized Animation getSlideBottomOutAnim() {
    	if(slideBottomOutAnim == null) {
    		slideBottomOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
														Animation.RELATIVE_TO_SELF,0, Animation.RELATIVE_TO_SELF, -1);
    		slideBottomOutAnim.setDuration(1000);
    	}
    	return slideBottomOutAnim;
    }
    private static Animation slideBottomOutAnim = null;
}
