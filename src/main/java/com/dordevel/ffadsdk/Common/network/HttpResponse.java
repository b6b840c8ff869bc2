package com.dordevel.ffadsdk.Common.network;

/**
 * A response read from a connection. resCode 0 means the data is good; -21689 and -21691 mean it
 * failed, with the reason in throwable.
 */
public abstract class HttpResponse<T> {
    public int resCode = -21689;
    public int httpCode;
    public T data;
    public Throwable throwable;
    public String url;

    public abstract void parseHttpResponse(FFHttpConnection con) throws Throwable;
}
