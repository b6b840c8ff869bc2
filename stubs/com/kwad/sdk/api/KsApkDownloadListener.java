/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request (its slot id); slot 0
 * fails through the error callback.
 */
package com.kwad.sdk.api;

public interface KsApkDownloadListener {
    void onIdle();
    void onDownloadStarted();
    void onProgressUpdate(int progress);
    void onDownloadFinished();
    void onDownloadFailed();
    void onInstalled();
    default void onPaused(int progress) {
    }
}
