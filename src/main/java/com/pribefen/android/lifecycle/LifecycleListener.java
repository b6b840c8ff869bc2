package com.pribefen.android.lifecycle;

/** A listener that LifecycleObserver keeps; nothing in the tree calls a member of it. */
public interface LifecycleListener {
}
