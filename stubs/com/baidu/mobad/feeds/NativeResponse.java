/*
 * Stand-in for the Baidu Mobads ad SDK, which can't be had here: only the members that the project
 * calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One native ad: a title naming the slot, and no pictures. Clicks and impressions are counted. */
public class NativeResponse {
    private final String title;
    private int impressions;
    private int clicks;

    NativeResponse(String title) {
        this.title = title;
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public void handleClick(View view) {
        clicks++;
    }

    public void recordImpression(View view) {
        impressions++;
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public String getImageUrl() {
        return "";
    }

    public String getTitle() {
        return title;
    }
}
