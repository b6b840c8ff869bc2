/*
 * Supplies a value for an animated property on each frame. The base class returns the fixed value
 * given to the constructor, and subclasses override getValue to compute one. The library calls
 * getValueInternal, which loads the frame data into this callback's frameInfo and hands it to
 * getValue.
 */
package com.pribefen.android.libs.thirdpart.lottie.value;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ValueCallback<T> {
  /**
   * One instance is created per callback and passed to set on every getValueInternal call.
   */
  private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();
  @Nullable protected T value;
  @Nullable private com.pribefen.android.libs.thirdpart.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> animation;

  public ValueCallback(@Nullable T value) {
    this.value = value;
  }

  /**
   * Override this to provide the animation values dynamically. It can return {@link #value} or a
   * calculated value.
   */
  @Nullable public T getValue(LottieFrameInfo<T> frameInfo) {
    return value;
  }

  @Nullable @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
      float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
    // Whatever getValue returns, including null, is returned unchanged to the library caller.
    return getValue(
        frameInfo.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
            interpolatedKeyframeProgress, overallProgress));
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final void setAnimation(@Nullable com.pribefen.android.libs.thirdpart.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> animation) {
    // Stored only; nothing in this class reads it.
    this.animation = animation;
  }
}
