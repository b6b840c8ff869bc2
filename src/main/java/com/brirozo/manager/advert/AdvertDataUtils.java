/*
 * Fetches advert groups over the network and filters them so the caller's callback sees only
 * adverts that are currently running. getAdvertData wraps the caller's callback, and startFromWeb
 * runs a NetTask tagged TAG_GET_ADVERT with the advert type and category. getValidData then keeps
 * each group whose first GroupData start/end window contains the current time. The singleton keeps
 * the Context from the most recent getInstance call, and startFromWeb reads that Context, so
 * getInstance must run before getAdvertData.
 */
package com.brirozo.manager.advert;

import android.content.Context;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据获取类
 * 
 */
public class AdvertDataUtils {
    /** 启动广告ADTYPE 1 **/
    public static final String ADTYPE_LOADING = "1";

    /** 列表广告ADTYPE 2 **/
    public static final String ADTYPE_LIST = "2";

    /**
     * Static and overwritten on every getInstance call, so the NetTask always gets the most
     * recently supplied Context.
     */
    private static Context context;

    private static AdvertDataUtils utils;

    /**
     * Lazily creates the instance without synchronization, and replaces the stored Context even
     * when the instance already exists.
     */
    public static AdvertDataUtils getInstance(Context mContext) {
        if (utils == null) {
            utils = new AdvertDataUtils();
        }
        context = mContext;
        return utils;
    }

    /**
     * 获取广告数据
     * 
     * @param adType
     * @param categoryId
     * @param callBack
     */
    public void getAdvertData(final String adType, final String categoryId, final NetCallBack callBack) {
        // The caller's onSuccess runs only when the filtered list passes CheckUtils.isNoEmptyList;
        // onNetworkUnavailable and onFailure do nothing, so the caller gets no call at all in
        // those cases or when every advert is filtered out.
        startFromWeb(adType, categoryId, new NetCallBack() {

            @Override
            public void onSuccess(int tag, Object object, Result r) {
                if (object != null) {
                    // The cast assumes the TAG_GET_ADVERT task delivers a List of NewsGroup.
                    List<NewsGroup> adverts = getValidData((List<NewsGroup>) object);
                    if (CheckUtils.isNoEmptyList(adverts)) {
                        callBack.onSuccess(tag, adverts, r);
                    }
                }
            }

            @Override
            public void onNetworkUnavailable(int tag) {

            }

            @Override
            public void onFailure(int tag, Throwable t, Result r) {

            }
        });
    }

    /**
     * 从网络获取数据
     * 
     * @param callBack
     */
    private void startFromWeb(String adType, String categoryId, NetCallBack callBack) {
        // adType and categoryId are passed to execute in that order.
        NetTask task = new NetTask(NetTask.TAG_GET_ADVERT, context, callBack);
        task.execute(adType, categoryId);
    }

    /**
     * 过滤广告数据，获取有效时间内的数据
     * 
     * @param adverts
     * @return
     */
    private List<NewsGroup> getValidData(List<NewsGroup> adverts) {
        // Stays null when the input fails CheckUtils.isNoEmptyList, so this method can return null
        // rather than an empty list.
        List<NewsGroup> groups = null;
        if (CheckUtils.isNoEmptyList(adverts)) {
            groups = new ArrayList<NewsGroup>();
            int size = adverts.size();
            for (int i = 0; i < size; i++) {
                NewsGroup adv = adverts.get(i);
                List<GroupData> datas = adv.getGroup_data();
                if (CheckUtils.isNoEmptyList(datas)) {
                    // Only the first GroupData entry decides whether the whole group is kept;
                    // groups without data are skipped.
                    GroupData data = datas.get(0);
                    try {
                        String sTime = data.getStart_time();
                        String eTime = data.getEnd_time();
                        // Times are in seconds and are scaled to milliseconds to compare with
                        // currentTimeMillis; e.g. start "1000" and end "2000" give the inclusive
                        // window 1000000 to 2000000 ms.
                        long s = Long.parseLong(sTime) * 1000;
                        long e = Long.parseLong(eTime) * 1000;
                        long n = System.currentTimeMillis();
                        if (s <= n && n <= e) {
                            groups.add(adv);
                        }
                    } catch (Exception ex) {
                        // A null or non-numeric time makes parseLong throw, which drops just that
                        // advert and moves to the next.
                        continue;
                    }
                }
            }
        }
        return groups;
    }

    /**
     * 获取下拉刷新广告图片，当前总是返回空串
     * 
     * @param category_id
     * @return
     */
    public String getPulltoRefreshAdvertImg(String category_id) {
        return "";
    }

}
