// Stand-in for the OAID reader library (Android_CN_OAID, repackaged here), which reads the
// device makers' OAID services.
package com.sdk.ad.base.util.cn_oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Throwable error);
}
