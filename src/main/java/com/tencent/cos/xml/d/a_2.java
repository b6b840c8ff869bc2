package com.tencent.cos.xml.d;

/** Error codes of client-side COS failures. */
public enum a_2 {
    INTERNAL_ERROR(20000);

    private final int code;

    a_2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
