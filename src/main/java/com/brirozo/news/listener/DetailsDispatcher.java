/*
 * Turns a link string of the form "type|id" into a screen launch: the number before the first "|"
 * picks the target and the rest becomes the link id. doJump parses the link and records a
 * statistics row for news and subject links. It then builds an Intent through getIntent or
 * getIntentForWebInner, or opens the system browser, and starts the Intent unless another start
 * happened in the last 200 ms. It returns the parsed type, which the listener overload maps to a
 * callback. getDetailIntent repeats the parsing and target choice but only returns the Intent, and
 * jumpToBigImage opens one image in BigImageActivity.
 */
package com.brirozo.news.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brirozo.constants.MASBuilder;
import com.brirozo.entry.DetailImage;
import com.brirozo.entry.GroupData;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.ui.AdWebActivity;
import com.brirozo.news.ui.AskDetailsActivity;
import com.brirozo.news.ui.BigImageActivity;
import com.brirozo.news.ui.InstitutionDetailActivity;
import com.brirozo.news.ui.LifeServiceActivity;
import com.brirozo.news.ui.ListenSubjectListActivity;
import com.brirozo.news.ui.LiveRoomActivity;
import com.brirozo.news.ui.LoadingAdWebActivity;
import com.brirozo.news.ui.NewsDetailActivity;
import com.brirozo.news.ui.PictureDetailActivity;
import com.brirozo.news.ui.SubjectActivity;
import com.brirozo.utils.IntentUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.PreferenceUtils;
import com.brirozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 详情跳转类
 */
public class DetailsDispatcher {
	/**
	 * Shared by every call: cleared after each launch and set back to true from a Timer thread 200
	 * ms later. While it is false, doJump still parses the link, records statistics and builds the
	 * intent, but starts nothing.
	 */
	private static boolean isAllow = true; // 控制速度

    /**
     * Returns the parsed redirect type, or 0 when the link is empty, has no "|" or has a
     * non-integer prefix. Types other than 1 to 6, 31 and 32 start nothing and are returned as
     * parsed, so "10|abc" returns 10 with no launch, which the listener overload then maps to
     * onClickVideo.
     */
    public static int doJump(final Context context, String categoryid, String news_link, String articleType, String title, HashMap<String, String> extension) {
    	MLog.s("doJumpnews_link"+news_link);
        int redirectType = 0;
        if (TextUtils.isEmpty(news_link)) {
            return redirectType;
        }
        
        // Only the first "|" splits the link, so "3|x|y" gives type "3" and link id "x|y".
        int seprateIndex = news_link.indexOf("|");
        MLog.s("doJumpseprateIndex"+seprateIndex);
        if (seprateIndex < 0) {
            return redirectType;
        }
        
        String strRedirectType = news_link.substring(0, seprateIndex);
        String linkId = news_link.substring(seprateIndex + 1, news_link.length());
        
        // A non-numeric prefix leaves redirectType at 0, so "abc|12" falls to the default branch
        // and returns 0 without a jump.
        try {
            redirectType = Integer.valueOf(strRedirectType);
        } catch (NumberFormatException e) {
        }
        
        MLog.s("doJump"+redirectType+";;;;;;;;;"+linkId);
        
        Class activity = null;
        Intent intent = null;

        switch (redirectType) { 
            case 1: // news
                // Picks the detail screen from articleType, then writes a "NEWS" statistics row
                // with the user and stored location. The row is written even when the throttle
                // below skips the launch.
                activity = getDetailActivity(articleType);
                ControlDb.getInstance().setNewsDb("NEWS", categoryid, SystemManager.CHANNEL_NAME, linkId, title, "DEFAULT", UserCenterManager.getUserName(context), UserCenterManager.getUserType(context), UserCenterManager.getUserId(context), PreferenceUtils.getStringPreference("latitude", "", context), PreferenceNoClearUtils.getStringPreference("lontitude", "", context));
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                break;
                
            case 2: // 外网
                // Opens the link id in the system browser at once; activity and intent stay null,
                // so the check below returns 2 without going through the throttle.
                IntentUtils.callSystemBrowser(linkId, "", context);
                break;
                
            case 3: // 广告，内部浏览器
                // For the in-app web view the link id is the URL: it is sent as jump_url, while
                // articleid comes from the extension's "id".
                activity = AdWebActivity.class;
                intent = getIntentForWebInner(context, activity, categoryid, linkId, articleType, extension);
                break;
                
            case 4: // 机构
                activity = InstitutionDetailActivity.class;
                // institution_id is set after getIntent has copied the extension map, so the link
                // id replaces any institution_id passed in the extension.
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension).putExtra("institution_id", linkId);
                break;
                
            case 5: // 专题
            	// Subject links are recorded under "SUBJECT"; types 3, 4, 6, 31 and 32 write no
            	// statistics row.
            	ControlDb.getInstance().setNewsDb("SUBJECT", categoryid, SystemManager.CHANNEL_NAME, linkId, title, "DEFAULT", UserCenterManager.getUserName(context), UserCenterManager.getUserType(context), UserCenterManager.getUserId(context), PreferenceUtils.getStringPreference("latitude", "", context), PreferenceNoClearUtils.getStringPreference("lontitude", "", context));
                activity = SubjectActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                break;
                
            case 6: // 语音专题
                activity = ListenSubjectListActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                // The voice subject screen also gets the whole raw link, including its type
                // prefix.
                intent.putExtra("newsLink", news_link);
                break;
            case 31: // activity web inner/outter
                activity = LoadingAdWebActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                break;
            case 32: // 本地服务
                activity = LifeServiceActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                break;
            default:
                break;
        }

        // Also reached for type 2, whose browser launch has already happened, and for every
        // unmapped type.
        if (activity == null || intent == null) { // 可能是纯文字，那么就无法跳转到其他的界面了
            return redirectType;
        }
        // Only one start per 200 ms window: a click that arrives while isAllow is false is dropped
        // silently and still returns its type.
        if (isAllow) {
            context.startActivity(intent);
            isAllow = false;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isAllow = true;
                    // Cancelling the timer after its single run lets its background thread end.
                    timer.cancel();
                }
            }, 200);
        }
        return redirectType;
    }

    /**
     * Same parsing and target choice as doJump, but returns the Intent instead of starting it,
     * writes no statistics row and ignores the throttle. Returns null for an empty link, a link
     * without "|", or an unmapped type such as 0 or 7.
     */
    public static Intent getDetailIntent(Context context, String categoryid, String news_link,
                                         String articleType, String title,
                                         HashMap<String, String> extension) {
        MLog.i("doJump news_link=" + news_link);
        MLog.i("doJump articleType=" + articleType);
        int redirectType = 0;
        Intent intent = null;
        if (TextUtils.isEmpty(news_link)) {
            return intent;
        }

        int seprateIndex = news_link.indexOf("|");
        if (seprateIndex < 0) {
            return intent;
        }

        String strRedirectType = news_link.substring(0, seprateIndex);
        String linkId = news_link.substring(seprateIndex + 1, news_link.length());

        try {
            redirectType = Integer.valueOf(strRedirectType);
        } catch (NumberFormatException e) {
        }

        Class activity = null;

        switch (redirectType) {
            case 1: // news
                // As in doJump, choosing the screen for a normal article type starts the
                // NEWS_H5_LOAD_TIME measure, even though nothing is launched here.
                activity = getDetailActivity(articleType);
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                break;

            case 2: // 外网
                // Unlike doJump, type 2 yields a browser Intent from IntentUtils for the caller to
                // start.
                intent = IntentUtils.getSystemBrowser(linkId, "", context);
                break;

            case 3: // 广告，内部浏览器
                activity = AdWebActivity.class;
                intent = getIntentForWebInner(context, activity, categoryid, linkId, articleType, extension);
                break;

            case 4: // 机构
                activity = InstitutionDetailActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension).putExtra("institution_id", linkId);
                break;

            case 5: // 专题
                activity = SubjectActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                break;

            case 6: // 语音专题
                activity = ListenSubjectListActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                intent.putExtra("newsLink", news_link);
                break;

            case 31: // activity web inner/outter
                activity = LoadingAdWebActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                break;
                
            case 32: // 本地服务
                activity = LifeServiceActivity.class;
                intent = getIntent(context, activity, categoryid, linkId, articleType, extension);
                break;

            default:
                break;
        }

        return intent;
    }

    /**
     * 详情界面跳转，包括外网
     * @param context
     * @param categoryid
     * @param news_link
     * @param articleType
     * @param title
     * @param extension
     * @param listener
     */
    public static void doJump(Context context, String categoryid, String news_link,
                              String articleType, String title,
                              HashMap<String, String> extension,
                              IClickItemListener listener) {
        // Runs the jump first, then maps the returned type to a callback: 0 (empty or unparseable
        // link) calls onNone, 10 calls onClickVideo and 11 calls onClickAudio. doJump starts
        // nothing for 10 or 11, so the listener is what acts on those links; other types call
        // nothing, and a null listener is ignored.
        int redirectType = doJump(context, categoryid, news_link, articleType, title, extension);
        switch (redirectType) {
            case 0:
                if (listener != null) {
                    listener.onNone();
                }
                break;
            case 10:
                if (listener != null) {
                    listener.onClickVideo();
                }
                break;
            case 11:
                if (listener != null) {
                    listener.onClickAudio();
                }
                break;
        }
    }
	
    /** 通常启动 */
    private static Intent getIntent(Context context, Class activity, String categoryId,
                                    String articleId, String articleType,
                                    HashMap<String, String> extension) {
        // The fixed extras are put first and the extension map is copied after them. An extension
        // key named categoryid, articleid or articletype therefore replaces the fixed value.
        Intent intent = new Intent();
        intent.setClass(context, activity);
        // 传递前一个界面的categoryid
        intent.putExtra("categoryid", categoryId);
        // 传递articleid
        intent.putExtra("articleid", articleId);
        intent.putExtra("articletype", articleType);
        MLog.i("getIntent articleId=" + articleId);
        MLog.i("getIntent categoryId=" + categoryId);
        if (extension != null && extension.keySet() != null) {
            for (String key : extension.keySet()) {
                intent.putExtra(key, extension.get(key));
            }
        }
        return intent;
    }
    
    /** 内部浏览器启动方式，articleid 取自 extension 的 id，链接作为 jump_url 传递 */
    private static Intent getIntentForWebInner(Context context, Class activity, String categoryId,
                                    String articleId, String articleType,
                                    HashMap<String, String> extension) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        // 传递前一个界面的categoryid
        intent.putExtra("categoryid", categoryId);
        // 传递articleid
        intent.putExtra("articleid", extension == null ? "" : extension.get("id"));
        intent.putExtra("articletype", articleType);
        intent.putExtra("jump_url", articleId);
        MLog.i("getIntent articleId=" + articleId);
        MLog.i("getIntent categoryId=" + categoryId);
        if (extension != null && extension.keySet() != null) {
            for (String key : extension.keySet()) {
                intent.putExtra(key, extension.get(key));
            }
        }
        return intent;
    }

    /**
     * Checks the groups in order: normal, ask, image, living. The first group that contains type
     * wins, and an unmatched type falls back to NewsDetailActivity.
     */
    private static Class<?> getDetailActivity(String type) {
        Class<?> c;
        if (StringUtils.contains(GroupData.ACTIVITY_NORMAL, type)) { // 普通详情页
        	// Only this branch starts the load timer; the fallback branch opens the same screen
        	// without starting it.
        	MASBuilder.start("NEWS_H5_LOAD_TIME"); // 开始记录加载时间
            c = NewsDetailActivity.class;
        } else if (StringUtils.contains(GroupData.ACTIVITY_ASK, type)) { // 问答
            c = AskDetailsActivity.class;
        } else if (StringUtils.contains(GroupData.ACTIVITY_IMG, type)) { // 图集
            c = PictureDetailActivity.class;
        } else if (StringUtils.contains(GroupData.ACTIVITY_LIVING, type)) { // 直播
            c = LiveRoomActivity.class;
        } else { // 默认普通详情页
            c = NewsDetailActivity.class;
        }
        return c;
    }

    /**
     * Wraps the URL in a one-item DetailImage list that uses it as both image and source URL. An
     * empty or null URL opens nothing, and no throttle applies here.
     */
    public static void jumpToBigImage(Context context, String url) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        DetailImage image = new DetailImage();
        image.setImg_url(url);
        image.setSource_url(url);
        Intent intent = new Intent();
        ArrayList<DetailImage> alDetailImage = new ArrayList<DetailImage>();
        alDetailImage.add(image);
        intent.putExtra("detailImage", alDetailImage);
        intent.setClass(context, BigImageActivity.class);
        context.startActivity(intent);
    }

}
