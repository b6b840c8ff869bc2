/*
 * Base for decoded server replies; success compares the reply's own code field with 100, not the
 * HTTP status.
 */
package com.sdk.ad.base.network;

public class ResponseData {
    public static final int RESPONSE_OK = 100;

    public int mCode;
    public String mMsg;

    public boolean success() {
        return mCode == RESPONSE_OK;
    }
}
