/*
 * Pairs an int ret with a nested Res that carries two strings, clickid and dstlink; every field
 * starts null or 0 and changes only through the setters.
 */
package com.sdk.ad.yuedong.adx.yuedong.response.bean;

public class DownloadRes {
    private Res data;

    private int ret;

    public Res getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public void setData(Res data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Static nested, so it can be created without a DownloadRes instance.
     */
    public static class Res {
        private String clickid;

        private String dstlink;

        public String getClickid() {
            return clickid;
        }

        public String getDstlink() {
            return dstlink;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public void setDstlink(String dstlink) {
            this.dstlink = dstlink;
        }
    }
}
