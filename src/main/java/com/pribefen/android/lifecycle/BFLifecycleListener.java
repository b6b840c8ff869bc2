package com.pribefen.android.lifecycle;

/** The listener that LifecycleDispatcher's hooks take; nothing in the tree calls a member of it. */
public interface BFLifecycleListener {
}
