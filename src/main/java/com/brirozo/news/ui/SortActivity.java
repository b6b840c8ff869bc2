/*
 * Shows a list of ask domains or types, chosen by the "intent_name" extra, and returns the tapped
 * entry to the caller. onCreate first loads the locally stored list through DomainsFileController.
 * It then starts DomainsWebController only when the last refresh time stored under key is older
 * than the "five_day" timeout. The type, preference key, directory name and adapter are exposed
 * through public getters.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brirozo.entry.AskDomains;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.SortListAdapter;
import com.brirozo.news.controller.DomainsFileController;
import com.brirozo.news.controller.DomainsWebController;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.PreferenceUtils;

public class SortActivity extends MActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private SortListAdapter adapter;
    private String type;
    private String key;
    private String pDir;
    private View empty_view;
    private DomainsFileController fileController;
    private DomainsWebController webController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below depends on this extra. For "domains", key becomes "ask_domains" and
        // pDir "Ask_domains".
        type = getIntent().getStringExtra("intent_name");
        key = "ask_" + type;
        pDir = "Ask_" + type;
        initViews();
        getData();
        if (isOverTimeOut()) {
            getRefreshData();
        }
    }

    private void initViews() {
        hideNextBtn();
        // Any other type leaves the default title.
        if ("domains".equals(type)) {
            setTitle(R.string.ask_domians);
        } else if ("types".equals(type)) {
            setTitle(R.string.ask_type);
        }
        adapter = new SortListAdapter(this);
        mListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
        // Pull-to-refresh is disabled, so the web refresh only happens through the timeout check
        // in onCreate.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        StyleManager.getInstance().setBackgound(mListView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private void getData() {
        // Each controller is created on first use and then reused.
        if (fileController == null) {
            fileController = new DomainsFileController(this);
        }
        fileController.getData();
    }

    private void getRefreshData() {
        if (webController == null) {
            webController = new DomainsWebController(this);
        }
        webController.getData();
    }

    @Override
    protected View getCenterView() {
        View view = inflater.inflate(R.layout.sort_layout, null);
        if (isNightMode) {
            view.setBackgroundColor(getResources().getColor(
                    R.color.night_bg_color));
        }
        return view;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AskDomains mAskSort = (AskDomains) parent.getItemAtPosition(position);
        Intent i = new Intent();
        // Returns the tapped AskDomains under the "sort" extra with RESULT_OK, then closes.
        i.putExtra("sort", mAskSort);
        setResult(RESULT_OK, i);
        finish();
    }

    public String getType() {
        return type;
    }

    public SortListAdapter getAdapter() {
        return adapter;
    }

    public String getKey() {
        return key;
    }

    public String getpDir() {
        return pDir;
    }

    private boolean isOverTimeOut() {
        // A key that was never stored reads as 0, which presumably counts as timed out, so the
        // first visit triggers a web refresh.
        long time = PreferenceUtils.getLongPreference(key, 0, this);
        return CommonUtils.isTimeOut(time, "five_day");
    }

}
