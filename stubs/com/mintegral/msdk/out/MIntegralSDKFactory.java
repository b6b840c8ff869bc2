/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk), which can't be had here: only the members
 * that the project calls. A load answers with one plain ad built from the request; an empty unit id fails.
 */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public class MIntegralSDKFactory {
    private static final MIntegralSDK SDK = new MIntegralSDK();

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
