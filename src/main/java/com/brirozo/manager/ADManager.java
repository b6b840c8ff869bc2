/*
 * Fetches native adverts from the OTAdNative SDK and keeps them in one shared instance, in
 * per-channel, detail-page and picture-page shapes. Each request first loads an ad-place
 * configuration through NetTask, picks the advertid for a key with getAdplaceId, splits it with
 * getOTAdSpecDatas and hands the ids to the SDK. The SDK's JSON is parsed with Gson into
 * AdvertResponse items and converted into NewsGroup, Webview or ExtendReading objects held in
 * advert, detailAd and picdetailAd. Callers later splice these into news lists or detail JSON,
 * drop adverts outside their second-based time window with isShowAd, and report impressions by ad
 * token. The insert methods rely on a matching request having stored data first.
 */
package com.brirozo.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.brirozo.base.App;
import com.brirozo.entry.Adrelation;
import com.brirozo.entry.AdvertResponse;
import com.brirozo.entry.ExtendReading;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.NewsDetailResult;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.Result;
import com.brirozo.entry.Webview;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import java.util.Arrays;
import com.brirozo.manager.controlstatistics.dbbeen.Advert;
import com.brirozo.news.adapter.PicRecommendAdapter;
import com.brirozo.news.fragment.BaseFragment;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.StatisticUtils;

import coti.com.adsdklibrary.OTAdMultiNativeCallback;
import coti.com.adsdklibrary.OTAdNative;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 广告管理类 主要实现功能的有：获取广告数据，转换广告数据，删除无效广告，插入广告，曝光上报
 */
public class ADManager {
    /**
     * Created on the first getInstance call; the three ad stores below live as long as this
     * instance.
     */
    private static ADManager manager;
    // 详情页的广告
    private ArrayList<Webview> detailAd = new ArrayList<Webview>();
    // 图文的广告
    private ArrayList<ExtendReading> picdetailAd = new ArrayList<ExtendReading>();
    // 存储频道，其中的广告数据
    public HashMap<String, ArrayList<NewsGroup>> advert = new HashMap<String, ArrayList<NewsGroup>>();
    public static boolean IsStatisticFirstChannel = true;

    public static ADManager getInstance() {
        if (ADManager.manager == null) {
            ADManager.manager = new ADManager();
        }

        return ADManager.manager;
    }

    /**
     * Private, so the only instance is the one getInstance hands out.
     */
    private ADManager() {
    }

    /**
     * 删除过期失效的广告
     *
     * @param news 要进行判断的新闻集合
     */
    public void delInvaliAdvert(ArrayList<ExtendReading> news) {
        // Removes, in place, every item typed "advert" whose time window isn't open now; items of
        // other types are kept. Nothing happens when CheckUtils reports the list empty.
        if (!CheckUtils.isEmptyList(news)) {
            // The iterator's own remove is used because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            for (Iterator<ExtendReading> iterator = news.iterator(); iterator.hasNext(); ) {
                ExtendReading ad = iterator.next();
                // The constant is on the left so an item with a null type simply doesn't match.
                if ("advert".equals(ad.getType())) {
                    // 如果广告已过期
                    if (!isShowAd(ad.getStart_time(), ad.getEnd_time())) {
                        // 删除这条数据
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 获取直播广告的图片地址。
     */
    public String getLiveingAdvertImgUrl(ArrayList<Webview> advert) {
        // With no adverts the caller gets an empty string rather than null.
        if (CheckUtils.isEmptyList(advert)) {
            return "";
        }
        // Only the first Webview is checked; any later entries are ignored.
        Webview w = advert.get(0);
        // 当前时间在有效时间内
        if (isShowAd(w.getStart_time(), w.getEnd_time())) {
            // h5txt carries the image address here, because convertAdToWebview fills it from the
            // advert content's image.
            return w.getH5txt();
        }

        return "";
    }

    /**
     * 删除无效的广告
     */
    public void deleNewsGroupsInvalidAd(ArrayList<NewsGroup> newsGroups) {
        // Walks each group and its items. Every in-window advert item is registered with App under
        // its category_id, and every out-of-window one is removed. A group is removed when that
        // removal leaves it empty.
        if (!CheckUtils.isEmptyList(newsGroups)) {
            // 使用迭代器遍历，以便在遍历中删除元素
            for (Iterator<NewsGroup> itNewsGroups = newsGroups.iterator(); itNewsGroups.hasNext(); ) {
                //获得NewsGroup
                NewsGroup newsGroup = itNewsGroups.next();
                if (newsGroup != null) {
                    //获得GroupData
                    ArrayList<GroupData> groupDatas = (ArrayList<GroupData>) newsGroup.getGroup_data();
                    if (null != groupDatas) {
                        //遍历GroupData
                        for (Iterator<GroupData> itGroupDatas = groupDatas.iterator(); itGroupDatas.hasNext(); ) {

                            GroupData ad = itGroupDatas.next();
                            if (ad != null && "advert".equals(ad.getType())) {
                                // 时间为秒级时间戳
                                String startTime = ad.getStart_time();
                                String endTime = ad.getEnd_time();
                                if (isShowAd(startTime, endTime)) {
                                    //获取广告详情
                                    Advert advert = StatisticUtils.getAdvertFromGroupData(ad);
                                    String categoryId = ad.getCategory_id();
                                    App.getInstance().putAdverts(categoryId, advert);
                                } else {
                                    // Removing through the inner iterator keeps that loop valid
                                    // while group_data shrinks.
                                    itGroupDatas.remove();
                                    //如果该组数据已空，删除整组
                                    if (CheckUtils.isEmptyList(groupDatas)) {
                                        // Only a group emptied by this removal is dropped; a group
                                        // that arrived with an empty group_data is left in place.
                                        itNewsGroups.remove();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据开始时间和结束时间判断是否显示广告
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isShowAd(String startTime, String endTime) {
        //当前时间
        long currentTime = System.currentTimeMillis() / 1000;
        // Times are compared in whole seconds, because currentTimeMillis is divided by 1000, so
        // start and end must be second timestamps. Bounds are inclusive and a bound CheckUtils
        // reports empty is open. A non-numeric bound makes Long.parseLong throw
        // NumberFormatException, which isn't caught here.
        MLog.s("isShowAd::startTime=" + startTime + ",endTime=" + endTime + ",currentTime=" + currentTime);
        //如果有开始时间
        if (!CheckUtils.isEmptyStr(startTime)) {
            //当前时间在开始时间之前，不显示广告
            long startMillis = Long.parseLong(startTime);
            // Example: with start "100" and end "200", a current second of 100 or 200 still shows
            // the ad, 99 or 201 does not.
            if (currentTime < startMillis) {
                return false;
            }

        }
        //有结束时间
        if (!CheckUtils.isEmptyStr(endTime)) {
            //当前时间在结束时间之后，不显示广告
            long endMillis = Long.parseLong(endTime);
            if (currentTime > endMillis) {
                return false;
            }
        }
        //当前时间在有效时间内，显示
        return true;
    }

    /**
     * 在频道的广告位，动态请求数据。
     */
    public void requsetListAdvert(final Context context, final String categoryid, final AdJsonCallback callback) {
        // Loads the ad-place configuration, finds the advertid for this channel, asks the SDK for
        // those ads and stores the result under categoryid in advert. An SDK error or a missing ad
        // place clears that channel's entry. A network failure keeps whatever was stored before.
        // Exceptions while building or starting the task are only logged.
        try {
            new NetTask(NetTask.TAG_GET_ADRELATION, context, new NetCallBack() {

                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(int tag, Object object, Result result) {

                    // 请求广告位配置成功
                    if (tag == NetTask.TAG_GET_ADRELATION) {
                        ArrayList<Adrelation> data = (ArrayList<Adrelation>) object;
                        // The first configuration entry whose categoryid matches wins; no match
                        // gives "", which takes the else branch below.
                        String adplaceId = getAdplaceId(data, categoryid);

                        MLog.s("requsetListAdvert categoryi:" + categoryid + "adplaceId:" + adplaceId);
                        if (CheckUtils.isNoEmptyStr(adplaceId)) {
                            ArrayList<String> adIDs = getOTAdSpecDatas(adplaceId);
                            // 请求广告数据
                            OTAdNative.requestNativeAds(context, adIDs, new OTAdMultiNativeCallback() {
                                @Override
                                public void onGetNatives(final List<OTAdNative> list, String wholeJson) {
                                    //请求广告成功，保存广告
                                    saveAdvertById(categoryid, wholeJson);

                                    if (callback != null) {
                                        // The callback may be null, and it is called only on this
                                        // success path, so callers are not told when ads are
                                        // cleared.
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onError(String errMsg, String wholeJson) {
                                    //去除广告
                                    saveAdvertById(categoryid, "");
                                }
                            });
                        } else {
                            //没有广告，去除广告
                            saveAdvertById(categoryid, "");
                        }
                    }
                }

                // Nothing is touched here, so ads stored earlier for the channel stay in place.
                @Override
                public void onFailure(int tag, Throwable error, Result result) {

                }

                @Override
                public void onNetworkUnavailable(int tag) {
                }
            }).execute();
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    /**
     * 启动页和首页提前请求广告数据。
     */
    public void requsetCoverAd(final NetCallBack callBack, final Context context) {
        // The anonymous callbacks do nothing with the response. The value passed to callBack is
        // whatever getCoverAdId reads from preferences just after execute is called, i.e. the id
        // saveCoverAdId last stored.
        try {
            new NetTask(NetTask.TAG_GET_ADRELATION, context, new NetCallBack() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(int tag, Object object, Result result) {
                }

                @Override
                public void onFailure(int tag, Throwable error, Result result) {
                }

                @Override
                public void onNetworkUnavailable(int tag) {
                }
            }).execute();
            String adplaceIdTemp = getCoverAdId();
            callBack.onSuccess(24, adplaceIdTemp, null);
        } catch (Exception e) {
            // On any exception the caller gets a failure and the stored cover id is reset to "",
            // which getCoverAdId then returns.
            callBack.onFailure(24, null, null);
            PreferenceNoClearUtils.saveStringPreference("coverad_id", "", context);
        }
    }

    /**
     * 在详情页的广告位，动态请求数据
     */
    public void requserDetailAd(final Context context) {
        // "detail" is both the branch key in getDetailAdDataFromSdk and the categoryid looked up
        // in the configuration.
        requserDetailAd(context, "detail");
    }

    /**
     * 在图文详情页的广告位，动态请求数据
     */

    public void requserPictureDetailAd(final Context context) {
        // "image" selects the picture branch and its configuration entry in the same way.
        requserDetailAd(context, "image");
    }

    /**
     * 详情页和图文页广告。
     *
     * @param context
     */
    private void requserDetailAd(final Context context, final String type) {
        // Unlike the two public request methods above, building and starting the task is not
        // wrapped in try, so an exception there reaches the caller. A failed request leaves
        // detailAd and picdetailAd as they were.
        new NetTask(NetTask.TAG_GET_ADRELATION, context, new NetCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int tag, Object object, Result result) {
                // 请求广告位配置成功
                if (tag == NetTask.TAG_GET_ADRELATION) {
                    try {
                        ArrayList<Adrelation> data = (ArrayList<Adrelation>) object;
                        // Exceptions from parsing or the SDK call inside this step are logged and
                        // swallowed.
                        getDetailAdDataFromSdk(context, data, type);
                    } catch (Exception e) {
                        MLog.printStackTrace(e);
                    }
                }
            }

            @Override
            public void onFailure(int tag, Throwable error, Result result) {

            }

            @Override
            public void onNetworkUnavailable(int tag) {
            }
        }).execute();
    }

    /**
     * 插入广告
     *
     * @param newsList     新闻数据
     * @param baseFragment 当前的fragment
     */
    public void insertAdvert(ArrayList<NewsGroup> newsList, BaseFragment baseFragment) {
        // A null fragment does nothing. With no ads stored for its category, getAdvertById returns
        // null and the private insertAdvert only strips existing adverts.
        if (baseFragment != null) {
            ArrayList<NewsGroup> advertData = getAdvertById(baseFragment.getCategoryid());
            insertAdvert(newsList, advertData);
        }
    }

    /**
     * 插入详情页的广告 详情页的广告，是将广告一直缓存在本地的，所以不需要去重数据
     *
     * @param newsDetail
     * @param str
     * @return
     */
    public String insertDetailAd(NewsDetail newsDetail, String str) {
        //TODO：需要验证广告数据是否生效，过期
        try {
            // Both the detail object and the JSON text get the current detailAd list, replacing
            // any web_view they carried.
            newsDetail.setWeb_view(detailAd);

            // str is reassigned only after toJson succeeds, so a parse failure, a missing data
            // field or an exception returns the input text unchanged.
            NewsDetailResult newsDetailResult = HttpParseUtils.getGsonInstance().fromJson(str, NewsDetailResult.class);
            if (newsDetailResult != null && newsDetailResult.getData() != null) {
                newsDetailResult.getData().setWeb_view(detailAd);
                str = HttpParseUtils.getGsonInstance().toJson(newsDetailResult);
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        return str;
    }

    /**
     * 配图新闻广告数据的插入。
     */

    public void insertPictureDetailAd(ArrayList<ExtendReading> newslist) {
        //TODO：需要验证广告数据是否生效，过期
        try {
            // The cached picture ad is appended at the end, where invokeImpressionPic looks for
            // it. An empty news list gets nothing, and each call appends again, so calling twice
            // on one list adds the ad twice.
            if (CheckUtils.isNoEmptyList(picdetailAd) && CheckUtils.isNoEmptyList(newslist)) {
                newslist.addAll(picdetailAd);
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    /**
     * Storing nothing for an empty conversion lets getAdvertById return null, which insertAdvert
     * treats as no ads.
     */
    private void saveAdvertById(String categoryid, String wholeJson) {
        ArrayList<NewsGroup> temp = convertAdvertData(wholeJson);
        if (CheckUtils.isEmptyList(temp)) {
            advert.remove(categoryid);
        } else {
            advert.put(categoryid, temp);
        }
    }

    /**
     * Returns null for a category that has no stored ads.
     */
    private ArrayList<NewsGroup> getAdvertById(String categoryid) {
        return advert.get(categoryid);
    }

    /**
     * 将广告数据转换为新闻数据。
     */
    private ArrayList<NewsGroup> convertAdvertData(String temp) {
        // Always returns a list, possibly empty. A Gson parse failure throws and is not caught
        // here.
        ArrayList<NewsGroup> newsGroups = new ArrayList<NewsGroup>();
        if (CheckUtils.isNoEmptyStr(temp)) {
            Type layoutListType = new TypeToken<ArrayList<AdvertResponse>>() {
            }.getType();
            ArrayList<AdvertResponse> adlist = HttpParseUtils.getGsonInstance().fromJson(temp, layoutListType);
            if (CheckUtils.isNoEmptyList(adlist)) {
                // Sorting uses AdvertResponse's own ordering. Insertion later happens in this
                // order, and each insert shifts the items after it, so the order changes where
                // later ads land.
                Collections.sort(adlist);

                int size = adlist.size();
                for (int i = 0; i < size; i++) {
                    AdvertResponse adtemp = adlist.get(i);
                    // Only responses whose result is "1" are converted. A response without content
                    // builds a group that is never added.
                    if ("1".equals(adtemp.getResult())) {
                        NewsGroup adGroup = new NewsGroup();
                        Adrelation adcontent = adtemp.getContent();
                        ArrayList<GroupData> datas = new ArrayList<GroupData>();
                        adGroup.setAdver_place_id(adtemp.getAd_pos_id());
                        // A null content passes null, which getGroupStyle maps to "1".
                        adGroup.setGroup_style(getGroupStyle(adcontent != null ? adcontent.getArea() : null));

                        GroupData data = new GroupData();
                        if (adcontent != null) {
                            MLog.s("Ad::" + adcontent.toString());

                            data.setType("advert");
                            data.setView_type(getViewType(adcontent.getStyle()));
                            ArrayList<String> img_list = new ArrayList<String>();
                            img_list.add(adcontent.getImage());
                            data.setImage(img_list);
                            data.setTags("推广");
                            data.setShort_title(adcontent.getTitle());
                            // The "31|" prefix matches the news_link built in
                            // convertAdToExtendsReadding.
                            data.setNews_link("31|" + adcontent.getLink());
                            data.setId(adtemp.getAd_pos_id());
                            data.setAdToken(adtemp.getToken());
                            datas.add(data);
                            adGroup.setGroup_data(datas);
                            // The position stays a string; insertAdvert parses it with
                            // Integer.parseInt, and a non-numeric value ends all remaining inserts
                            // through its catch.
                            adGroup.setAdvert_position(adcontent.getPos());
                            MLog.s("Ad::convertAdvertData=pos" + adcontent.getPos());
                            newsGroups.add(adGroup);
                        }
                    }
                }
            }
        }

        return newsGroups;
    }

    /**
     * 插入广告。
     * 先删除列表中已有的广告，再按广告位置插入新的广告。
     * @param newsList
     * @param ad_list
     */
    private void insertAdvert(ArrayList<NewsGroup> newsList, ArrayList<NewsGroup> ad_list) {
        // Strips every advert item from newsList, then inserts each entry of ad_list by its
        // position. Any exception aborts the rest and is only logged, leaving the list partly
        // updated.
        try {
            //TODO：需要验证广告数据是否生效，过期
            // 清除已有的广告

            // 使用迭代器遍历循环集合
            Iterator itNewsGroups = newsList.iterator();
            if (!CheckUtils.isEmptyList(newsList)) {
                while (itNewsGroups.hasNext()) {
                    //获得NewsGroup
                    NewsGroup newsGroup = (NewsGroup) itNewsGroups.next();
                    if (newsGroup != null) {
                        //获得GroupData
                        ArrayList<GroupData> groupDatas = (ArrayList<GroupData>) newsGroup.getGroup_data();
                        if (null != groupDatas) {
                            //遍历GroupData
                            Iterator itGroupDatas = groupDatas.iterator();
                            while (itGroupDatas.hasNext()) {
                                GroupData groupData = (GroupData) itGroupDatas.next();
                                if (groupData != null && "advert".equals(groupData.getType())) {
                                    itGroupDatas.remove();
                                    //如果该组数据已空，删除整组
                                    if (CheckUtils.isEmptyList(groupDatas)) {
                                        // A group is dropped once its last advert item is removed.
                                        itNewsGroups.remove();
                                    }
                                }
                            }
                        }
                    }
                }

                if (!CheckUtils.isEmptyList(ad_list)) {
                    int ad_size = ad_list.size();
                    // news_size is taken after stripping and before any insert, so the bounds
                    // checks below don't grow as ads go in, while the indexes do refer to the
                    // growing list. Example: 5 groups and ads at positions 2 and 5; the first goes
                    // to index 2, then 5 <= 5 passes and the second goes to index 5.
                    int news_size = newsList.size();
                    for (int i = 0; i < ad_size; i++) {
                        NewsGroup temp = ad_list.get(i);
                        int ad_pos = Integer.parseInt(temp.getAdvert_position());
                        String group_style = temp.getGroup_style();
                        MLog.s("Ad::adlist" + group_style);
                        // If stripping emptied the list, get(0) throws IndexOutOfBoundsException
                        // and no ads are inserted.
                        MLog.s("Ad::newslist" + newsList.get(0).getGroup_style());
                        MLog.s("Ad::ad_pos" + ad_pos);

                        // 广告与首组的样式都为2时，插入首组的数据中
                        if (("2".equals(group_style) && "2".equals(newsList.get(0).getGroup_style()))) {

                            // Inserts the ad item into the first group's own data. Using <= allows
                            // appending at the end; a negative position throws and is caught.
                            if (ad_pos <= newsList.get(0).getGroup_data().size()) {
                                newsList.get(0).getGroup_data().add(Integer.parseInt(temp.getAdvert_position()), temp.getGroup_data().get(0));
                            }
                        } else if ("1".equals(group_style)) {
                            // When the first group has style "2", standalone ads are shifted one
                            // place. Example: news_size 4 and position 3 passes 3 <= 3 and inserts
                            // at index 4, the end. An ad with style "2" whose first group isn't
                            // "2" matches no branch and is skipped.
                            if ("2".equals(newsList.get(0).getGroup_style())) {
                                if (ad_pos <= news_size - 1) {
                                    newsList.add(Integer.parseInt(temp.getAdvert_position()) + 1, temp);
                                }
                            } else {
                                //否则在原来位置插入广告
                                if (ad_pos <= news_size) {
                                    newsList.add(Integer.parseInt(temp.getAdvert_position()), temp);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    /**
     * 从广告SDK获取详情页（type为"detail"）或图文页（type为"image"）的广告数据。
     */
    public void getDetailAdDataFromSdk(Context context, ArrayList<Adrelation> adrelations, String type) {
        // "detail" fills detailAd with Webviews and "image" fills picdetailAd with one
        // ExtendReading; any other type does nothing. A missing ad place, empty SDK JSON or an SDK
        // error clears the matching store, so later inserts add nothing.
        if ("detail".equals(type)) {
            String adplaceId = getAdplaceId(adrelations, "detail");
            MLog.s("requsetdetailAdvert TYPE_COVER:adplaceId:" + adplaceId);
            if (CheckUtils.isNoEmptyStr(adplaceId)) {
                ArrayList<String> adIDs = getOTAdSpecDatas(adplaceId);
                OTAdNative.requestNativeAds(context, adIDs, new OTAdMultiNativeCallback() {
                    @Override
                    public void onGetNatives(List<OTAdNative> list, String wholeJson) {
                        if (CheckUtils.isNoEmptyStr(wholeJson)) {
                            Type layoutListType = new TypeToken<ArrayList<AdvertResponse>>() {
                            }.getType();
                            ArrayList<AdvertResponse> adlist = HttpParseUtils.getGsonInstance().fromJson(wholeJson, layoutListType);
                            // convertAdToWebview replaces detailAd's contents itself; its returned
                            // list is not used here.
                            convertAdToWebview(adlist);
                        } else {
                            detailAd.clear();
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        detailAd.clear();
                    }
                });
            } else {
                detailAd.clear();
            }
        } else if ("image".equals(type)) {
            String adplaceId = getAdplaceId(adrelations, "image");
            MLog.s("requsetdetailAdvert TYPE_PIC_DETAIL:adplaceId:" + adplaceId);
            if (CheckUtils.isNoEmptyStr(adplaceId)) {
                ArrayList<String> adIDs = getOTAdSpecDatas(adplaceId);
                OTAdNative.requestNativeAds(context, adIDs, new OTAdMultiNativeCallback() {
                    @Override
                    public void onGetNatives(List<OTAdNative> list, String wholeJson) {
                        if (CheckUtils.isNoEmptyStr(wholeJson)) {
                            Type layoutListType = new TypeToken<ArrayList<AdvertResponse>>() {
                            }.getType();

                            ArrayList<AdvertResponse> adlist = HttpParseUtils.getGsonInstance().fromJson(wholeJson, layoutListType);
                            // convertAdToExtendsReadding likewise replaces picdetailAd's contents
                            // itself.
                            convertAdToExtendsReadding(adlist);
                        } else {
                            picdetailAd.clear();
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        picdetailAd.clear();
                    }
                });
            } else {
                picdetailAd.clear();
            }
        }
    }

    /**
     * @param categoryid   广告位的请求参数。
     * @param adrelations 广告位和广告投放的配置。
     * @return 获取广告的id。
     */
    public String getAdplaceId(ArrayList<Adrelation> adrelations, String categoryid) {
        // Returns the advertid of the first entry whose categoryid matches, or "" for no match or
        // an empty list. A null categoryid throws NullPointerException once the list has an entry.
        if (CheckUtils.isNoEmptyList(adrelations)) {
            int size = adrelations.size();
            for (int i = 0; i < size; i++) {
                Adrelation item = adrelations.get(i);
                if (categoryid.equals(item.getCategoryid())) {
                    return item.getAdvertid();
                }
            }
        }

        return "";
    }

    /**
     * Called by requsetListAdvert only after the SDK returns ads and they have been stored.
     */
    public interface AdJsonCallback {
        void onSuccess();
    }

    /**
     * 将接口返回的数据转换为网页广告要求的数据。
     */

    public ArrayList<Webview> convertAdToWebview(ArrayList<AdvertResponse> adlist) {
        // detailAd is cleared and refilled; the returned list holds the same Webview objects. An
        // empty or null input leaves detailAd empty.
        ArrayList<Webview> data = new ArrayList<Webview>();
        detailAd.clear();
        if (CheckUtils.isNoEmptyList(adlist)) {
            int size = adlist.size();
            for (int i = 0; i < size; i++) {
                AdvertResponse item = adlist.get(i);
                if ("1".equals(item.getResult()) && (item.getContent() != null)) {
                    Webview webview = new Webview();
                    // Start "0" and end currentTimeMillis times ten, read by isShowAd as seconds,
                    // keep the window open. Example: 1,700,000,000,000 ms gives an end of
                    // 17,000,000,000,000, far above the current second count of about
                    // 1,700,000,000.
                    webview.setStart_time("0");
                    webview.setEnd_time(System.currentTimeMillis() * 10 + "");
                    webview.setH5txt(item.getContent().getImage());
                    webview.setRedirect_type("31");
                    webview.setRedirect_url(item.getContent().getLink());
                    // 用时间戳作为ID
                    webview.setId(System.currentTimeMillis() + "");
                    webview.setTagid(System.currentTimeMillis() + "");
                    webview.setType("1");
                    webview.setAdToken(item.getToken());
                    detailAd.add(webview);
                    data.add(webview);
                }
            }
        }
        return data;
    }

    /**
     * 将接口返回的数据转换为图文文本要求的数据
     */
    public ArrayList<ExtendReading> convertAdToExtendsReadding(ArrayList<AdvertResponse> temp) {
        // Only the first response is considered, so picdetailAd holds at most one item after this.
        // It is cleared first, so a failed or non-"1" result leaves it empty.
        ArrayList<ExtendReading> data = new ArrayList<ExtendReading>();
        picdetailAd.clear();
        if (CheckUtils.isNoEmptyList(temp)) {
            AdvertResponse item = temp.get(0);
            if ("1".equals(item.getResult()) && (item.getContent() != null)) {
                ExtendReading extendReading = new ExtendReading();
                extendReading.setView_type(PicRecommendAdapter.TYPE2);
                // ID直接用时间戳就可以了
                extendReading.setDocid("" + System.currentTimeMillis());
                extendReading.setNews_link("31|" + item.getContent().getLink());
                extendReading.setTagid(System.currentTimeMillis() + "");
                extendReading.setTitle(item.getContent().getTitle());
                extendReading.setType("advert");
                extendReading.setTags("推广");
                extendReading.setImg_url(item.getContent().getImage());
                extendReading.setAdToken(item.getToken());
                picdetailAd.add(extendReading);
                data.add(extendReading);
            }
        }
        return data;
    }

    /**
     * 1,小图，2为大图。只有2为大图。
     */
    private String getViewType(String temp) {
        // "2" gives "advert_4"; "1", null and any other value give "advert_2".
        String viewtype = null;
        if ("1".equals(temp)) {
            viewtype = "advert_2";
        } else if ("2".equals(temp)) {
            viewtype = "advert_4";
        } else {
            viewtype = "advert_2";
        }
        return viewtype;
    }

    /**
     * 转换为新闻数据格式。
     */

    private String getGroupStyle(String temp) {
        // Example: area "0" gives "2", which insertAdvert can merge into a first group of style
        // "2"; "1", null or anything else gives "1", a standalone group.
        return "0".equals(temp) ? "2" : "1";
    }

    /**
     * 将广告的id,拼接成数组。
     */
    public ArrayList<String> getOTAdSpecDatas(String adsId) {
        // Example: "a,b" gives ["a", "b"] and "a" gives ["a"]. Parts are not trimmed, so "a, b"
        // yields " b". String.split drops trailing empty parts. A null id returns null.
        try {
            if (adsId != null) {
                String[] ads;
                if (adsId.contains(",")) {
                    ads = adsId.split(",");
                } else {
                    ads = new String[1];
                    ads[0] = adsId;
                }
                int size = ads.length;
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < size; i++) {
                    list.add(ads[i]);
                }
                return list;
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }

        return null;

    }
    // 存储启动页的广告位id

    public void saveCoverAdId(ArrayList<Adrelation> data) {
        // With no "cover" entry, "" is stored and overwrites any earlier id.
        String tempId = getAdplaceId(data, "cover");
        PreferenceNoClearUtils.saveStringPreference("coverad_id", tempId, App.getInstance());
    }

    public String getCoverAdId() {
        // Returns "" when nothing has been saved yet.
        return PreferenceNoClearUtils.getStringPreference("coverad_id", "", App.getInstance());
    }

    /**
     * 广告曝光的上报，入参是广告的token值。
     **/


    private void invokeImpression(String token) {
        // Any exception from the SDK is printed and swallowed, so impression reporting never fails
        // the caller.
        try {
            MLog.s("Ad::invokeImpression token:" + token);
            OTAdNative.invokeImpression(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both tokens go to the SDK as one batch, in the order given.
     */
    private void invokeImpression(String token1, String token2) {
        try {
            MLog.s("Ad::invokeImpression token1:" + token1 + "token2:" + token2);
            List<String> tokens = Arrays.asList(new String[]{token1, token2});
            OTAdNative.invokeImpressions(tokens);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 新闻列表页的曝光 **/

    public void invokeImpressionNewsList(GroupData temp) {
        // Only items typed "advert" are reported; their token is passed on as is, even if null.
        if (null != temp && "advert".equals(temp.getType())) {
            invokeImpression(temp.getAdToken());
        }
    }

    /** 新闻详情页的曝光 **/

    public void invokeImpressionNewsDetail() {
        // One or two detail ads are reported; with more than two, none are reported.
        if (CheckUtils.isNoEmptyList(detailAd)) {
            if (detailAd.size() == 1) {
                invokeImpression(detailAd.get(0).getAdToken());
            } else if (detailAd.size() == 2) {
                invokeImpression(detailAd.get(0).getAdToken(), detailAd.get(1).getAdToken());
            }
        }
    }

    /** 图文详情页的曝光 **/

    public void invokeImpressionPic(ArrayList<ExtendReading> temp) {
        if (CheckUtils.isNoEmptyList(temp)) {
            // Only the last item is checked, because insertPictureDetailAd appends the picture ad
            // at the end.
            ExtendReading item = temp.get(temp.size() - 1);
            if ("advert".equals(item.getType())) {
                invokeImpression(item.getAdToken());
            }
        }
    }
}
