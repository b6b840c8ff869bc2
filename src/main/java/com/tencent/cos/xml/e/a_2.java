package com.tencent.cos.xml.e;

/** A client-side failure of a COS request, with its error code. */
public class a_2 extends Exception {

    public final int errorCode;

    public a_2(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
