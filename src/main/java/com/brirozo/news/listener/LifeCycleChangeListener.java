/*
 * Receives resume and pause notifications from the component that owns the lifecycle.
 */
package com.brirozo.news.listener;

public interface LifeCycleChangeListener {
    void onResume();
    void onPause();
}
