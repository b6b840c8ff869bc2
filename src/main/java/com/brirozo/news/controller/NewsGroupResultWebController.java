/*
 * Loads the first page of news groups for a list fragment, replacing what the adapter shows.
 * getData reads fragment state, sends the stored request timestamp for this key with an empty
 * maxid, and starts a web request handled by the inner ResultListener. On a non-empty result the
 * listener copies the list through serialization and stores the response timestamp for the next
 * request. It then renders the list while timing the first layout, saves the page and its fetch
 * time when a cache directory is set, and requests list ads. The fragment's refresh flag is
 * cleared in onStart and set back to true on both success and failure. isHasMoreData switches the
 * pull mode and footer.
 */
package com.brirozo.news.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewTreeObserver;

import com.brirozo.action.file.SaveNewsGroupResultByFile;
import com.brirozo.action.web.GetNewsGroupResultByWeb;
import com.brirozo.base.App;
import com.brirozo.constants.MASBuilder;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceUtils;
import com.brirozo.utils.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsGroupResultWebController extends BaseListController {
    private PullToRefreshListView      listview;

    private Activity             context;

    private String               pDir;
    private String               key;

    private NewsSingleItemAdapter adapter;

    private ArrayList<NewsGroup>  newsList;

    /**
     * Gate for the render timer; showView sets it to true and the first layout afterwards clears
     * it, so the timer stops once per render.
     */
    boolean                       canStartMas = true;

    public NewsGroupResultWebController(BaseListFragment baseListFragment) {
        fragment = baseListFragment;
    }

    private Map<String, Object> getParams(String categoryid, String categorytype, String systype, String sinceid,
            String maxid) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The timestamp is read from preferences under the list key, defaulting to "0". onFinish
        // saves time_response under the same key, so each request carries the time returned by the
        // previous successful load of that list.
        params.put("time_request", PreferenceUtils.getStringPreference(key, "0", App.getInstance()));
        params.put("key", key);
        params.put("path_dir", pDir);
        params.put("categoryid", categoryid);
        params.put("categorytype", categorytype);
        params.put("systype", systype);
        params.put("maxid", maxid);
        params.put("sinceid", sinceid);
        return params;
    }

    @Override
    public void getData() {
        listview = fragment.getListView();
        // When the fragment cannot refresh, only pulling from the start is allowed until
        // isHasMoreData switches the mode to BOTH.
        if (!fragment.isCanRefresh()) {
            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        adapter = fragment.getAdapter();
        context = fragment.getActivity();
        pDir = fragment.getpDir();
        key = fragment.getKey();

        String categoryid = fragment.getCategoryid();
        String categorytype = fragment.getCategorytype();
        String systype = fragment.getSystype();
        String sinceid = fragment.getSinceid();
        // Empty maxid marks a first-page request, where the more controller passes the adapter's
        // max id.
        String maxid = "";

        Map<String, Object> params = getParams(categoryid, categorytype, systype, sinceid, maxid);

        // 本地新闻每次进来都会刷新一次
        if ("local".equals(fragment.getCategorytype())) {
            SystemManager.getInstance().setRefreshLocalByWeb(true);
        }

        ResultListener resultListener = this.new ResultListener();
        new GetNewsGroupResultByWeb().execute(context, params, resultListener);
    }

    private void saveData(Map<String, Object> result) {
        // The key comes from the result map rather than the field. The current time is recorded as
        // that key's last fetch time before the page is written with isMore false.
        String mKey = (String) result.get("key");
        SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
        result.put("isMore", false);
        new SaveNewsGroupResultByFile().execute(context, result, null);
    }

    private void showView() {
        // Reset so that the first layout after this render stops the timer once and later layouts
        // are ignored. Each call adds a listener that removes itself on its first layout.
        canStartMas = true;
        MASBuilder.start("LIST_VIEW_RENDER_TIME");
        listview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                listview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (canStartMas) {
                    MASBuilder.stop("LIST_VIEW_RENDER_TIME");
                    canStartMas = false;
                }
            }
        });
        // Replaces the adapter's contents with the copied list before the view is notified.
        adapter.setNewsGroups(newsList);
        adapter.notifyDataSetChanged();

        // Category id "3" scrolls smoothly so that position 2 sits at the top with offset 0; every
        // other category jumps to the first row.
        if("3".equals(fragment.getCategoryid())){
            listview.getListView().smoothScrollToPositionFromTop(2, 0);
        }else{
            listview.setSelection(0);
        }
    }

    // 通过序列化复制一份列表
    @SuppressWarnings("unchecked")
    public ArrayList<NewsGroup> getNewsGroupListFromResult(ArrayList<NewsGroup> src) {
        // The list is written to an in-memory byte array and read back, so the result shares no
        // objects with src. If any step throws, the empty list created below is returned, which
        // onFinish treats as no data. A null src is written and read back as null.
        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream out = null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream in = null;
        ArrayList<NewsGroup> newsGroupArrayList = new ArrayList<NewsGroup>();
        try {
            byteOut = new ByteArrayOutputStream();
            out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            in = new ObjectInputStream(byteIn);
            newsGroupArrayList = (ArrayList <NewsGroup>)in.readObject();
        } catch (Exception e) {
        }finally{
            // Each stream that was opened is closed, and a failure to close is ignored so the
            // remaining streams are still closed.
            if(byteIn != null){
                try {
                    byteIn.close();
                } catch (IOException e) {
                }
            }
            if(byteOut != null){
                try {
                    byteOut.close();
                } catch (IOException e) {
                }
            }
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        
        return newsGroupArrayList;
    }

    class ResultListener implements IResultListener {

        @Override
        public void onStart() {
            // Clears the refresh flag while the request runs; onFinish and onFail both set it back
            // to true.
            if (fragment.isRefreshFlag()) {
                fragment.setRefreshFlag(false);
            }

        }

        @Override
        public void onFinish(Map<String, Object> result) {
            listview.onRefreshComplete();
            newsList = (ArrayList<NewsGroup>) result.get("data");
            
            // The adapter gets the copy, while the result map still holds the original list when
            // it is passed to saveData.
            newsList = getNewsGroupListFromResult(newsList);
            
            // 没有数据的情况
            if (CheckUtils.isEmptyList(newsList)) {
                onFail(1);
                fragment.setRefreshFlag(true);
            } else {
                //保存useritme时间戳给以后下拉的时候请求的时候使用
                String responseTimestamp =  (String) result.get("time_response");
                MLog.i("responseTimestamp=" + responseTimestamp);
                // The stored response time becomes the time_request that getParams sends next time
                // for this key.
                PreferenceUtils.saveStringPreference(key, responseTimestamp, App.getInstance());
                showView();
                fragment.setRefreshFlag(true);
                if (CheckUtils.isNoEmptyStr(pDir)) {
                    saveData(result);
                }

                // 添加完数据发起新的广告请求
                ADManager.getInstance().requsetListAdvert(context, fragment.getCategoryid(), null);

            }
        }

        @Override
        @SuppressWarnings("incomplete-switch")
        public void onFail(int statusCode) {
            // The refresh is completed 100 ms later on the calling thread's looper, instead of
            // right away as in onFinish.
            new Handler().postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    listview.onRefreshComplete();
                }
            }, 100);
            
            switch (statusCode) {
            case 1:
            case 2:
                // Only the no-data branch checks for a null context before reading the string.
                if (context != null) {
                    ToastUtils.show(context.getString(R.string.no_data_notify_text));
                }
                break;
            case -99:
                ToastUtils.show(context.getString(R.string.error_web_notify_text));
                break;
            }
            // The refresh flag is restored for every status code, including those that show no
            // toast.
            fragment.setRefreshFlag(true);

        }

        @Override
        public void isHasMoreData(boolean isHasMoreData) {
            if (isHasMoreData) {

                // With more pages available, pulling from both ends is allowed and the add-more
                // view is shown in place of the footer.
                listview.setMode(PullToRefreshBase.Mode.BOTH);
                listview.showAddMoreView();
                // 保证只有一个footer
                listview.getListView().removeFooterView(fragment.getFooter_layout());
            } else {
                // Without more pages, only pull from the start remains. The footer is removed
                // before it is added, so repeated calls leave a single copy.
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listview.hideAddMoreView();
                listview.getListView().removeFooterView(fragment.getFooter_layout());
                listview.getListView().addFooterView(fragment.getFooter_layout());
            }

        }
    }

}
