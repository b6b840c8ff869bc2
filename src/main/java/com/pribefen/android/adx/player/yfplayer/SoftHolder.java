/*
 * Holds its target only softly, so get may return null after the garbage collector reclaims it.
 */
package com.pribefen.android.adx.player.yfplayer;

import java.lang.ref.SoftReference;

public abstract class SoftHolder<T> {

    private final SoftReference<T> ref;

    public SoftHolder(T target) {
        ref = new SoftReference<>(target);
    }

    public T get() {
        return ref.get();
    }
}
