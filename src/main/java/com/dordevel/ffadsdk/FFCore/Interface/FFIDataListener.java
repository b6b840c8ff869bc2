/*
 * Receives the ad model when its data loads, or an FFAdError when loading fails.
 */
package com.dordevel.ffadsdk.FFCore.Interface;

import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFAdModel;

public interface FFIDataListener {
    void dataSuccess(FFAdModel adModel);

    void dataError(FFAdError err);
}
