/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onRenderingStart();
    void onCompletion();
    void onError();
    void onPause();
    void onResume();
}
