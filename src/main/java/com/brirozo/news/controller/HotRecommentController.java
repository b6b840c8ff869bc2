/*
 * Loads the hot-recommended apps either from the web or from a file cache and hands them to
 * MyActivity. A web result whose hot-app list is not empty is shown and then written to the cache
 * under a fixed key and directory. A cached result is only shown. Both listeners write the shared
 * recommend field, and failures from either path are ignored.
 */
package com.brirozo.news.controller;

import com.brirozo.action.file.GetRecommendByFile;
import com.brirozo.action.file.SaveRecommendByFile;
import com.brirozo.action.web.GetHotRecommendByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.HotApp;
import com.brirozo.entry.Recommend;
import com.brirozo.news.ui.MyActivity;
import com.brirozo.utils.CheckUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门推荐
 */
public class HotRecommentController {

    private MyActivity context;

    /**
     * The read and the write use the same fixed key and directory, so the cache written after a
     * web load is the one getHotDataByFile reads.
     */
    private String key = "recommend_key";
    private String dir = "recommend_dir";
    /**
     * Overwritten by whichever listener finishes, even when its hot-app list turns out to be
     * empty.
     */
    private Recommend recommend;

    public HotRecommentController(MyActivity context) {
        this.context = context;
    }

    public void getHotDataByWeb() {
        Hotlistener hotlistener = new Hotlistener();
        // The web request carries no parameters.
        ActionController.postWeb(context, GetHotRecommendByWeb.class, null, hotlistener);
    }

    public void getHotDataByFile() {
        HotFilelistener hotlistener = new HotFilelistener();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
        params.put("path_dir", dir);
        // The cache read is sent through postWeb with the file action class, and the result comes
        // back under get_recommend_by_file.
        ActionController.postWeb(context, GetRecommendByFile.class, params, hotlistener);
    }

    public void saveHotDataByFile(Recommend recommend) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
        params.put("path_dir", dir);
        params.put("save_recommend_by_file", recommend);
        // A null listener means the outcome of the save is never reported.
        ActionController.postWeb(context, SaveRecommendByFile.class, params, null);
    }

    class Hotlistener implements IResultListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            recommend = (Recommend) result.get("get_recommend_by_web");
            // Shows and saves only when hot apps are present, so an empty web answer neither
            // clears the screen nor overwrites the cache.
            if (recommend != null && CheckUtils.isNoEmptyList(recommend.getHotApp())) {
                showHotApp(recommend.getHotApp());
                saveHotDataByFile(recommend);
            }
        }

        @Override
        public void onFail(int statusCode) {
        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {
        }
    }

    class HotFilelistener implements IResultListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // The result is shown but not saved back, since it came from the same cache.
            recommend = (Recommend) result.get("get_recommend_by_file");
            if (recommend != null && CheckUtils.isNoEmptyList(recommend.getHotApp())) {
                showHotApp(recommend.getHotApp());
            }
        }

        @Override
        public void onFail(int statusCode) {
        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {
        }
    }


    private void showHotApp(List<HotApp> hotApps) {
        context.setHotAppData(hotApps);
    }


}
