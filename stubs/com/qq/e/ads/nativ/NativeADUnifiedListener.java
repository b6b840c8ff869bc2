/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had here: only the members that the
 * project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError error);
}
