/*
 * Serializable model of a single comment: text, timing, author, image and flag fields with plain
 * accessors, and a like count that merges the stored value with a praise count kept locally by
 * PraiseDataUtils. CommentBlock extends it with replies. String fields start empty so their
 * getters return "" rather than null, while user stays null until set.
 */
package com.brirozo.entry;

import android.text.TextUtils;

import com.brirozo.manager.praise.PraiseDataUtils;

import java.io.Serializable;

public class Comment implements Serializable {

    private static final long serialVersionUID = -2472482598751221183L;

    /**
     * Tags are strings, not ints; the LIVE names use "1", "4" and "6" and the INTERVIEW names use
     * "2", "3", "5" and "7", so no two tags share a value.
     */
    public static final String TAG_LIVE_LIVE = "1";


    public static final String TAG_LIVE_CHAT = "4";

    public static final String TAG_LIVE_RANK = "6";

    public static final String TAG_INTERVIEW_LIVE = "2";

    public static final String TAG_INTERVIEW_HOT = "3";

    public static final String TAG_INTERVIEW_ANSWER = "5";

    public static final String TAG_INTERVIEW_CHAT = "7";

    /**
     * Delete-flag strings; this class stores del as given and does not compare it with these.
     */
    public static final String COMMENT_FLAG_DELETE = "1";

    public static final String COMMENT_FLAG_NORMAL = "0";

    /**
     * Whether the content is shown expanded; false by default and changed only through
     * setOpenMoreContent.
     */
    private boolean isOpenMoreContent = false;

    public Comment() {

    }

    /**
     * Each string field from here down starts as "", so its getter returns non-null until a setter
     * is given null.
     */
    private String comment_id = "";

    private String content = "";

    private String time = "";

    private String area = "";

    private String like_num = "";

    private String reply_to = "";

    private String image = "";

    private String share_url = "";
    private String timestamp = "";

    private String floor="";

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Pinned flag, false by default, read through istop().
     */
    private boolean istop = false;

    private CommentUser user;

    private String del = "";

    public boolean isOpenMoreContent() {
        return isOpenMoreContent;
    }

    public void setOpenMoreContent(boolean isOpenMoreContent) {
        this.isOpenMoreContent = isOpenMoreContent;
    }

    /**
     * @return the share_url
     */
    public String getShare_url() {
        return share_url;
    }

    /**
     * @param share_url the share_url to set
     */
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * @return the comment_id
     */
    public String getComment_id() {
        return comment_id;
    }

    /**
     * @param comment_id the comment_id to set
     */
    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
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
     * @return the area
     */
    public String getArea() {
        return area;
    }

    /**
     * @param area the area to set
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * @return the like_num
     */
    public String getLike_num() {
        // An empty or null stored count is replaced by "0" and written back to the field, so
        // toString afterwards shows "0" too.
        if (TextUtils.isEmpty(like_num)) {
            like_num = "0";
        }
        // Locally recorded praise count for this comment_id; when it is empty the stored count is
        // returned as is.
        String num = PraiseDataUtils.getPraiiseNum(comment_id);
        String currentPraise;
        if (TextUtils.isEmpty(num)) {
            currentPraise = like_num;
        } else {
            // Returns the larger count, re-formatted from int: stored "12" with local "13" gives
            // "13", local "5" gives "12", and stored "007" with local "3" gives "7".
            try {
                int num2 = Integer.parseInt(num);
                int like_num2 = Integer.parseInt(like_num);
                if (num2 > like_num2) {
                    currentPraise = num2 + "";
                } else {
                    currentPraise = like_num2 + "";
                }
            } catch (Exception e) {
                // If either value is not a number, such as a local "abc", the stored string is
                // returned unchanged.
                currentPraise = like_num;
            }
        }
        return currentPraise;
    }

    /**
     * @param like_num the like_num to set
     */
    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    /**
     * @return the user
     */
    public CommentUser getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(CommentUser user) {
        this.user = user;
    }

    public String getReply_to() {
        return reply_to;
    }

    public void setReply_to(String reply_to) {
        this.reply_to = reply_to;
    }

    public String getImage() {
        return image;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean istop() {
        return istop;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }


    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    /**
     * Prints the raw like_num field, not the merged count from getLike_num, and leaves out floor
     * and del.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "comment_id='" + comment_id + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", area='" + area + '\'' +
                ", like_num='" + like_num + '\'' +
                ", user=" + user +
                ", reply_to='" + reply_to + '\'' +
                ", image='" + image + '\'' +
                ", share_url='" + share_url + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", istop=" + istop +
                ", isOpenMoreContent=" + isOpenMoreContent +
                '}';
    }
}
