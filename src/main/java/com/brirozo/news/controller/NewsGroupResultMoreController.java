/*
 * Loads the next page of news groups for a list fragment and appends it below the rows already
 * shown. getData copies the list view, adapter, activity, cache directory and key from the
 * fragment into fields, takes maxid from the adapter, and starts a web request whose callback is
 * the inner ResultListener. The listener reads those fields, so getData must run before any
 * callback arrives. A non-empty result is appended and, when a directory is set, saved to file as
 * a more-page; an empty one shows the no-data toast.
 */
package com.brirozo.news.controller;

import android.app.Activity;

import com.brirozo.action.file.SaveNewsGroupResultByFile;
import com.brirozo.action.web.GetNewsGroupResultByWeb;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultMoreController extends BaseListController {

    private Activity             context;

    /**
     * Cache directory copied from the fragment; when it is empty or null, onFinish skips saving
     * the page to file.
     */
    private String               pDir;
    private String               key;

    private NewsSingleItemAdapter adapter;

    private PullToRefreshListView pullToRefreshListView;
    /**
     * Page from the latest response, set in onFinish and read by showView.
     */
    private ArrayList<NewsGroup>  newsList;

    public NewsGroupResultMoreController(BaseListFragment baseListFragment) {
        fragment = baseListFragment;
    }

    /**
     * Puts the request values into a map under the keys the web action reads. key and pDir come
     * from the fields, so getData must assign them before calling this; null arguments are stored
     * as null, which HashMap allows.
     */
    private Map<String, Object> getParams(String categoryid, String categorytype, String systype, String sinceid,
            String maxid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
        params.put("path_dir", pDir);
        params.put("categoryid", categoryid);
        params.put("categorytype", categorytype);
        params.put("systype", systype);
        params.put("maxid", maxid);
        params.put("sinceid", sinceid);
        MLog.map("~~~ getParams more", params);
        return params;
    }

    @Override
    public void getData() {
        pullToRefreshListView = fragment.getListView();
        adapter = fragment.getAdapter();
        context = fragment.getMActivity();
        pDir = fragment.getpDir();
        key = fragment.getKey();

        String categoryid = fragment.getCategoryid();
        String categorytype = fragment.getCategorytype();
        String systype = fragment.getSystype();
        String sinceid = fragment.getSinceid();
        // Unlike the other request values, maxid comes from the adapter's current contents rather
        // than from the fragment.
        String maxid = adapter.getMaxId();

        Map<String, Object> params = getParams(categoryid, categorytype, systype, sinceid, maxid);
        ResultListener resultListener = this.new ResultListener();

        MLog.i("more getData()");
        new GetNewsGroupResultByWeb().execute(context, params, resultListener);

    }

    private void saveData(Map<String, Object> result) {
        // Flags the map as a more-page before the file action gets it; the web controller's first
        // load passes false instead.
        result.put("isMore", true);
        new SaveNewsGroupResultByFile().execute(context, result, null);
    }

    private void showView() {
        MLog.list("~~ addMore", newsList);
        // Uses addMoreData to add to the existing rows, where the first-page controller calls
        // setNewsGroups.
        adapter.addMoreData(newsList);
        adapter.notifyDataSetChanged();
    }

    class ResultListener implements IResultListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // Ends the pull-to-refresh state before the result is checked, so the list stops
            // loading on both the empty and the non-empty path.
            pullToRefreshListView.onRefreshComplete();
            newsList = (ArrayList<NewsGroup>) result.get("data");

            // 没有数据的情况
            if (CheckUtils.isEmptyList(newsList)) {
                // A null or empty page goes through status code 1, which shows the no-data text.
                onFail(1);
            } else {
                showView();
                if (CheckUtils.isNoEmptyStr(pDir)) {
                    saveData(result);
                }
            }
        }

        @Override
        @SuppressWarnings("incomplete-switch")
        public void onFail(int statusCode) {
            // Codes 1 and 2 show the no-data text and -99 shows the network-error text; any other
            // code shows nothing.
            switch (statusCode) {
            case 1:
            case 2:
                ToastUtils.show(context.getString(R.string.no_data_notify_text));
                break;
            case -99:
                ToastUtils.show(context.getString(R.string.error_web_notify_text));
                break;
            }
        }

        @Override
        public void isHasMoreData(boolean isHasMoreData) {
            MLog.i("isHasMoreData=" + isHasMoreData);
            // With no further pages, the add-more view is hidden and the fragment's footer is
            // added under the list.
            if (!isHasMoreData) {
                pullToRefreshListView.hideAddMoreView();

                pullToRefreshListView.getListView().addFooterView(fragment.getFooter_layout());
            }

        }
    }

}
