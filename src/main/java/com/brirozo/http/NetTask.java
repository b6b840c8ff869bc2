/*
 * Runs one HTTP request chosen by an integer tag. doInBackground, declared by NetTaskBase, reads
 * the tag through getTag, unpacks the positional params for that tag and returns whatever
 * HttpRequestUtils gives back. The constructors hand tag, context and callback to the base class
 * and then call initNetTask, which creates the HttpRequestUtils and a Handler before any request
 * can run. When a request throws, the exception is posted to that Handler, which calls the
 * callback's onFailure, and doInBackground returns null. The hot-word request also stores the
 * received word in preferences.
 */
package com.brirozo.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brirozo.base.App;
import com.brirozo.entry.BaseResult;
import com.brirozo.entry.HotWordData;
import com.brirozo.entry.HotWordRequestResult;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public class NetTask extends NetTaskBase {
    /**
     * Request tags; each one selects a branch in doInBackground and so fixes how many params the
     * caller must pass, in what order and of which types.
     */
    public static final int TAG_GET_COMMENT = 1;
    public static final int TAG_GET_HOT_COMMENT = 2;
    public static final int TAG_GET_DETAIL_COMMENT = 3;
    public static final int TAG_COMMIT_COMMENT = 4;
    public static final int TAG_SUPPORT_COMMENT = 5;
    public static final int TAG_COMMENT_DETIAL = 6;
    public static final int TAG_GET_SUBJECT = 7;
    public static final int TAG_GET_TOP_CHANNEL = 8;
    public static final int TAG_GET_FOCUS = 9;
    public static final int TAG_DATA_COUNTS_CHANGE = 10;
    public static final int TAG_GET_MY_LOVE = 12;
    public static final int TAG_GET_ADVERT = 13;
    public static final int TAG_GET_LIFE_SERVICE = 14;
    public static final int TAG_GET_LIVE = 16;
    public static final int TAG_GET_NEWS = 17;
    public static final int TAG_MY_LOVE_RECOMMEND = 18;
    public static final int TAG_DEL_MY_LOVE = 19;
    public static final int TAG_GET_PUSH_DETAIL = 20;
    public static final int TAG_GET_HOTWORD = 22;
    public static final int TAG_GETFEEDBACK = 23;
    public static final int TAG_GET_ADRELATION = 24;

    /**
     * Created in initNetTask without a Looper argument, so it is bound to the Looper of the thread
     * that constructs the task. Constructing on a thread without a Looper makes the Handler
     * constructor throw.
     */
    private Handler handler;
    private HttpRequestUtils httpRequestUtils;

    /**
     * Every constructor calls initNetTask after the base constructor, so handler and
     * httpRequestUtils are set before doInBackground can use them.
     */
    public NetTask(int mTag, Context mContext, NetCallBack mNetCallBack,
                   boolean isCheckNetwork) {
        super(mTag, mContext, mNetCallBack, isCheckNetwork);
        initNetTask();
    }

    public NetTask(Context mContext) {
        super(mContext);
        initNetTask();
    }

    public NetTask(int mTag, Context mContext, NetCallBack mNetCallBack) {
        super(mTag, mContext, mNetCallBack);
        initNetTask();
    }

    /**
     * Public, so calling it again replaces both the request helper and the Handler.
     */
    public void initNetTask() {
        httpRequestUtils = new HttpRequestUtils();
        // reports failures of the background work on the handler's thread
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is the Exception caught in doInBackground, the only sender of these
                // messages; the Result argument is null because no response was parsed.
                Exception e = (Exception) msg.obj;
                if (getNetCallBack() != null) {
                    getNetCallBack().onFailure(getTag(), e, null);
                }
            }
        };
    }

    /**
     * Params are positional and cast without checks. A wrong type, a null in an int or boolean
     * slot, or too few elements throws inside the try, which turns into an onFailure call and a
     * null return. A tag matching no case falls out of the switch and returns null without any
     * callback.
     */
    @Override
    protected Object doInBackground(Object... params) {
        int mTag = getTag();
        MLog.s("NetWorkTask=doInBackground=" + mTag);

        try {
            switch (mTag) {
                // The three comment-list tags share one request, and the tag is passed on so
                // HttpRequestUtils can tell them apart. Example params: {"123", "0", 20, true}
                // give articleid "123", maxid "0", count 20 and isJson true.
                case TAG_GET_COMMENT:
                case TAG_GET_HOT_COMMENT:
                case TAG_GET_DETAIL_COMMENT:
                    String articleid = (String) params[0];
                    String maxid = (String) params[1];
                    int count = (Integer) params[2];
                    boolean isJson = (Boolean) params[3];
                    return httpRequestUtils
                            .getComment(articleid, maxid, count, mTag, isJson);
                case TAG_GET_ADVERT://广告
                    String adtyp = (String) params[0];
                    String pid = (String) params[1];
                    return httpRequestUtils.getAdvert(adtyp, pid);
                case TAG_GET_LIVE://直播
                    String mid = (String) params[0];
                    String status = (String) params[1];
                    String minId = (String) params[2];
                    String maxId = (String) params[3];

                    return httpRequestUtils.getLiveData(mid, status, minId, maxId);

                // Eight params: seven strings in the order below, then a File at index 7.
                case TAG_COMMIT_COMMENT:
                    String commentArticleId = (String) params[0];
                    String commentid = (String) params[1];
                    String repcommentid = (String) params[2];
                    String content = (String) params[3];
                    String replyuserid = (String) params[4];
                    String categoryid = (String) params[5];
                    String articleType = (String) params[6];
                    File filePic = (File) params[7];
                    return httpRequestUtils.submitComment(
                            commentArticleId, commentid, repcommentid, content,
                            replyuserid, categoryid, articleType, filePic);
                case TAG_SUPPORT_COMMENT:
                    String articleid2 = (String) params[0];
                    String commentid2 = (String) params[1];
                    return httpRequestUtils.supportComment(
                            articleid2, commentid2);
                case TAG_COMMENT_DETIAL:
                    String commentid3 = (String) params[0];
                    boolean isJson2 = (Boolean) params[1];
                    return httpRequestUtils
                            .getCommentDetail(commentid3, isJson2);
                case TAG_GET_SUBJECT:
                    String articleid5 = (String) params[0];
                    String categoryid2 = (String) params[1];
                    return httpRequestUtils
                            .getSubject(articleid5, categoryid2);
                case TAG_GET_TOP_CHANNEL:
                    return httpRequestUtils.getChannels();
                case TAG_GET_FOCUS:
                    return httpRequestUtils.getFocusData();
                case TAG_GET_MY_LOVE:
                    int page = (Integer) params[0];
                    return httpRequestUtils.getMyLoveQuantity(page);
                case TAG_MY_LOVE_RECOMMEND:
                    return httpRequestUtils.getMyLoveRecommend();
                // The cast checks only that params[0] is a HashSet; the String element type is not
                // checked at runtime.
                case TAG_DEL_MY_LOVE:
                    HashSet<String> id_Str = (HashSet<String>) params[0];
                    return httpRequestUtils.delMyLoveQuantity(id_Str);
                case TAG_GET_LIFE_SERVICE:
                    return httpRequestUtils.getLifeService();
                case TAG_GET_PUSH_DETAIL:
                    String pushArticleId = (String) params[0];
                    return httpRequestUtils.getPushDetail(pushArticleId);
                // Besides returning the response, this stores the hot word under the "hot_word"
                // preference key when CheckUtils.isEmptyStr does not flag it. A null response or
                // missing data skips the save but still returns what was received.
                case TAG_GET_HOTWORD:
                    HotWordRequestResult mHotWordRequestResult = httpRequestUtils.getHotWord();
                    if (mHotWordRequestResult != null) {
                        HotWordData mHotWordData = mHotWordRequestResult.getData();
                        if (mHotWordData != null) {
                            String WordStr = mHotWordData.getHotword();
                            if (!CheckUtils.isEmptyStr(WordStr))
                                PreferenceUtils.saveStringPreference("hot_word", WordStr, App.getInstance());
                        }
                    }
                    return mHotWordRequestResult;
                // params[0] must be a HashMap; as with the set above, the key and value types are
                // not checked by this cast.
                case TAG_GETFEEDBACK:
                    HashMap<String, String> temp = (HashMap<String, String>) params[0];
                    return httpRequestUtils.getFeedBack(temp);
                case TAG_GET_ADRELATION:
                    return httpRequestUtils.getAdrelation();
            }
        } catch (Exception e) {
            // The failure is reported only when a callback exists, and it goes through the Handler
            // so onFailure runs on the Handler's thread; the stack trace is logged either way.
            if (getNetCallBack() != null) {
                Message msg = new Message();
                msg.obj = e;
                handler.sendMessage(msg);
            }
            MLog.printStackTrace(e);
        }
        return null;
    }


}
