/*
 * Stand-in for the Baidu Mobads ad SDK, which can't be had here: only the members that the project
 * calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
