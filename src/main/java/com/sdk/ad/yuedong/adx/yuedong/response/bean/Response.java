package com.sdk.ad.yuedong.adx.yuedong.response.bean;

/**
 * The ADX answer: code 100 with a bid means an ad.
 */
public class Response {
    private int code;
    private String msg;
    private Bid bid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Bid getBid() {
        return bid;
    }
}
