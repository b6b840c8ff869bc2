/*
 * Fetches message-board entries from the web for the forum chosen in SelectForumActivity, caches
 * the raw result to a file and shows the list through the activity's adapter. getData sends the
 * local-government flag and the forum id. The listener hides the progress view, keeps the list in
 * newsList, saves the whole result map, and only then fills the adapter.
 */
package com.brirozo.news.controller;

import android.widget.Toast;

import com.brirozo.action.file.SaveAskGovernmentByFile;
import com.brirozo.action.web.GetForumByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.AskGovernment;
import com.brirozo.news.R;
import com.brirozo.news.adapter.ForumAdapter;
import com.brirozo.news.ui.SelectForumActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 留言板数据获取数据->保存
 */
public class ForumWebController {

    private SelectForumActivity context;
    private ForumAdapter adapter;
    /**
     * Set in onFinish from news_list_by_web and read by showView.
     */
    private ArrayList<AskGovernment> newsList;

    public ForumWebController(SelectForumActivity context) {
        this.context = context;
        adapter = context.getAdapter();
    }

    public void getData() {
        boolean isGov = context.getTemp().getIsLocalGov();
        Map<String, Object> params = new HashMap<String, Object>();
        // The boolean is sent as the string "true" or "false".
        params.put("type", isGov ? "true" : "false");
        params.put("tag_id", context.getFid());
        ConnectListResultListener resultListener = new ConnectListResultListener();
        ActionController.postWeb(context, GetForumByWeb.class, params,
                resultListener);
    }

    /**
     * Adds key and path_dir to the web result map itself and passes it to SaveAskGovernmentByFile
     * with no listener. The current time is then stored in preferences under the same key once the
     * save is posted, without waiting for any callback.
     */
    private void saveData(Map<String, Object> result) {
        result.put("key", context.getKey());
        result.put("path_dir", context.getpDir());
        ActionController
                .postFile(context, SaveAskGovernmentByFile.class, result, null);
        PreferenceUtils.saveLongPreference(context.getKey(),
                System.currentTimeMillis(), context);
    }

    class ConnectListResultListener implements IResultListener {

        @Override
        public void onStart() {
            context.showProgress();
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // Progress is hidden first. The save runs even when the list is missing or empty,
            // because only showView checks it.
            context.hideProgress();
            newsList = (ArrayList<AskGovernment>) result
                    .get("news_list_by_web");
            saveData(result);
            showView();
        }

        @Override
        public void onFail(int statusCode) {
            context.hideProgress();
            // Status 2000 shows the network-error text and any other code shows the no-data text.
            // The adapter keeps whatever it showed before.
            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_web_notify_text,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.no_data_notify_text,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {
        }
    }

    private void showView() {
        // A null or empty list leaves the adapter untouched.
        if (!CheckUtils.isEmptyList(newsList)) {
            adapter.setData(newsList);
            adapter.notifyDataSetChanged();
        }
    }
}
