/*
 * Holds one segment of an animated value: its start and end values, an optional interpolator and
 * the frame range it covers. The two progress getters turn that frame range into a 0..1 range of
 * the whole composition, compute each bound on first use and cache it, and containsProgress checks
 * a progress against that range. A keyframe built without a composition always reports the range 0
 * to 1.
 */
package com.pribefen.android.libs.thirdpart.lottie.value;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class Keyframe<T> {
  @Nullable
  private final com.pribefen.android.libs.thirdpart.lottie.LottieComposition composition;
  public final float startFrame;
  @Nullable public Float endFrame;
  @Nullable public final Interpolator interpolator;
  @Nullable public final T startValue;
  @Nullable public final T endValue;
  public PointF pathCp1 = null;
  public PointF pathCp2 = null;
  // 一般动画就是帧/总帧数
  /**
   * Keyframe开始的进度
   */
  private float startProgress = Float.MIN_VALUE;
  /**
   * keyframe结束的进度
   */
  private float endProgress = Float.MIN_VALUE;

  public Keyframe(com.pribefen.android.libs.thirdpart.lottie.LottieComposition composition,
                  @Nullable T startValue, @Nullable T endValue,
                  @Nullable Interpolator interpolator, float startFrame,
                  @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * 没有动画的 keyframe
   */
  public Keyframe(T startValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = startValue;
    this.interpolator = null;
    // The extreme frames go with a null composition, so the progress getters return 0 and 1
    // without using these frames at all.
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    // The range is half-open: a progress equal to the end bound belongs to the next keyframe, not
    // this one.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * 判断当前Keyframe是不是静态的
   */
  public boolean isStatic() {
    // Without an interpolator there is no easing between start and end values.
    return interpolator == null;
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    // Float.MIN_VALUE is the not-yet-computed marker, so the value is computed once and then
    // cached.
    if (endProgress == Float.MIN_VALUE) {
      // A keyframe with no end frame runs to the end of the composition.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        // The end is the start progress plus the span length: with composition start 0 and 100
        // frames, frames 20 to 50 give 0.2 + 0.3 = 0.5.
        float endValueProgress =
            (endFrame - startFrame) / composition.getDurationFrames();
        endProgress = startProgress + endValueProgress;
      }
    }
    return endProgress;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      // Offset from the composition start over its length: composition start 10, 100 frames,
      // startFrame 30 gives (30 - 10) / 100 = 0.2.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  @Override public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" +
        startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
