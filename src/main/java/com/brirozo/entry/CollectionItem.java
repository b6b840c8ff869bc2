package com.brirozo.entry;

import java.io.Serializable;

/**
 * Equality uses news_id only. Other fields can differ between equal items.
 */
public class CollectionItem implements Serializable {
    private static final long serialVersionUID = 1158013444830997221L;

    public static final int NONE = -1;

    /**
     * 本地收藏
     */
    public static final int COLLECT = 0;

    /**
     * 取消的收藏id
     */
    public static final int CANCEL = 1;

    public static final int STATE_UNUPDATE = 0;

    public static final int STATE_UPDATE = 1;

    /**
     * Starts at -1, the same value as NONE.
     */
    private int offLineIntent = -1;

    /**
     * 该值 0 为 本地收藏 1为 取消的收藏
     */
    private int collectState = 0;

    /***
     * news_type : collect 收藏 duration 播放时间 vod 组图 Video 视频 zt 专题 article 文章 blank 链接跳转
     * news_taget_id : 收藏类型id， 比如zt的话，就是专题id news_redirect_url : 收藏id全路径url
     * is_del : 0表示有效，1表示无效
     */

    private String news_id = "";
    private String news_type = "";
    private String news_title = "";
    private String news_taget_id = "";
    private String news_redirect_url = "";
    private String is_del = "";
    private String time = "";


    public int getOffLineIntent() {
        return offLineIntent;
    }

    public void setOffLineIntent(int offLineIntent) {
        this.offLineIntent = offLineIntent;
    }

    /**
     * @return the collectState
     */
    public int getCollectState() {
        return collectState;
    }

    /**
     * @param collectState the collectState to set
     */
    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }


    /*
     * 重写equals方法自定义比较规则
     */
    @Override
    public boolean equals(Object o) {
        // Two items with the same news_id are equal even when their state or title differs.
        boolean same = false;
        if (o != null) {
            if (this == o) {
                same = true;
            } else if (o instanceof CollectionItem) {
                CollectionItem other = (CollectionItem) o;
                same = other.news_id.equals(news_id);
            }
        }
        return same;
    }

    /**
     * @return the news_id
     */
    public String getNews_id() {
        return news_id;
    }

    /**
     * @param news_id the news_id to set
     */
    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    /**
     * @return the news_type
     */
    public String getNews_type() {
        return news_type;
    }

    /**
     * @param news_type the news_type to set
     */
    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }


    /**
     * @return the news_title
     */
    public String getNews_title() {
        return news_title;
    }

    /**
     * @param news_title the news_title to set
     */
    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    /**
     * @return the news_taget_id
     */
    public String getNews_taget_id() {
        return news_taget_id;
    }

    /**
     * @param news_taget_id the news_taget_id to set
     */
    public void setNews_taget_id(String news_taget_id) {
        this.news_taget_id = news_taget_id;
    }

    /**
     * @return the news_redirect_url
     */
    public String getNews_redirect_url() {
        return news_redirect_url;
    }

    /**
     * @param news_redirect_url the news_redirect_url to set
     */
    public void setNews_redirect_url(String news_redirect_url) {
        this.news_redirect_url = news_redirect_url;
    }


    /**
     * @return the time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time the time to set
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @return the is_del
     */
    public String getIs_del() {
        return is_del;
    }

    /**
     * @param is_del the is_del to set
     */
    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }


    @Override
    public int hashCode() {
        // A numeric news_id is used directly as the hash, so "1024" hashes to 1024. Otherwise the
        // hash of the news_id string is used.
        int hashCode = 0;
        try {
            hashCode = Integer.parseInt(news_id);
        } catch (Exception e) {
            hashCode = news_id != null ? news_id.hashCode() : super.hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return "CollectionItem [id=" + news_id + ", itemid=" + news_id + ", source=" + ""
                + ", tagid=" + news_taget_id + ", title=" + news_title + ", timestamp=" + time
                + ", newsType=" + news_type + ", news_redirect_url=" + news_redirect_url
                + ", collectState=" + collectState + "]";
    }

}
