/*
 * Receives loaded draw video ads as a list, or an error code and message.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import java.util.List;

public interface FFDrawFeedListener {
    void onDrawFeedAdLoad(List<FFDrawVideoAd> ads);

    void onError(int code, String message);
}
