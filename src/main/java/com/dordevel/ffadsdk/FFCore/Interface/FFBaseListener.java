package com.dordevel.ffadsdk.FFCore.Interface;

import com.dordevel.ffadsdk.FFCore.FFAdError;

/** How one source tells its controller how it went. */
public interface FFBaseListener {
    void adChangeNext(FFAdError err);

    void adError(FFAdError err);

    void adLoadSuccess();
}
