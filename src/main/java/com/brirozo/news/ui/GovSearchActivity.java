/*
 * Searches institutions by keyword and lists the results with their subscription state. The
 * keyword comes from the "key_word" extra at start, or from the text field when the search button
 * is pressed. getdata shows progress and starts NetTask3 with tag 5 for that keyword. bindData
 * takes a tag-5 result as the new list for the adapter. Pulling up at the end of the list runs the
 * same request again. Tapping a row opens InstitutionDetailActivity. Each row shows a subscriber
 * count and a subscribe button whose image depends on SubscribeManager and night mode. A tag-9
 * result adjusts the count of the row stored in mPosition.
 */
package com.brirozo.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.Institution;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.HotKeyAdapter;
import com.brirozo.news.widget.AutomaticWrapViewGroup;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;

/**
 * 功能：搜索界面
 */
public class GovSearchActivity extends MActivity implements IBindData3 {

    private HotKeyAdapter adapter;
    private TextView bt;
    private AutomaticWrapViewGroup lv;
    private ScrollView hotKeyLayout;
    private View empty_view;
    private ImageView iv1;
    private View search_bg;
    private EditText searchEt;
    /**
     * The keyword that is actually sent: the intent extra at start, or the field's text when the
     * button is pressed.
     */
    String key;

    PullToRefreshListView lsitView;
    SearchResultAdapter mAdapter;
    String keyWord = "";
    String maxId;

    /**
     * Shared by reference with the adapter. bindData replaces it with each tag-5 result and hands
     * the new list to the adapter again.
     */
    private ArrayList<Institution> subscribeList = new ArrayList<Institution>();

    public static final String KEYWORD = "keyword";

    public static final String FLAG = "flag";

    private String flag = "";

    @Override
    protected View getCenterView() {

        // The night or day layout is chosen once, when the content view is created.
        return isNightMode ? inflater.inflate(R.layout.gov_search_layout_night, null) : inflater.inflate(
                R.layout.gov_search_layout, null);

    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNextBtn();
        setTitle(R.string.search_text);
        initView();
        // Read after initView because setting the text needs searchEt; an empty or missing extra
        // leaves the screen idle until the button is pressed.
        key = getIntent().getStringExtra("key_word");
        if (!CheckUtils.isEmptyStr(key)) {
            searchEt.setText(key);
            getdata();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows so the subscribe buttons query SubscribeManager again when the user
        // returns from another screen.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        searchEt = (EditText) findViewById(R.id.searchEt);
        search_bg = findViewById(R.id.searchBg);
        iv1 = (ImageView) findViewById(R.id.iv1);
        bt = (TextView) findViewById(R.id.cancelBtn);
        empty_view = LayoutInflater.from(this).inflate(R.layout.search_empty, null);
        StyleManager.getInstance().setBackgound(empty_view);
        lsitView = (PullToRefreshListView) findViewById(R.id.list_view);
        ListView listView = lsitView.getListView();
        // Swaps the list library's own empty view for this screen's search_empty view. It is added
        // hidden so it does not show before setEmptyView starts managing its visibility; after
        // that the ListView shows it only while the adapter reports zero items.
        if (lsitView.getCustomEmptyView() != null) {
            ViewGroup parent = (ViewGroup) listView.getParent();
            parent.removeView(lsitView.getCustomEmptyView());
        }
        empty_view.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(empty_view);
        listView.setEmptyView(empty_view);

        StyleManager.getInstance().setBackgound(lsitView);
        StyleManager.getInstance().setItemTitleTextColor(searchEt);
        // Only pulling up from the end starts a refresh, which reaches getMoreData through the
        // footer branch of mRefreshListener.
        lsitView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lsitView.setVisibility(View.VISIBLE);
        mAdapter = new SearchResultAdapter(mContext);
        lsitView.setAdapter(mAdapter);
        mAdapter.setData(subscribeList);
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the keyword from the field at the moment of the press; getdata ignores it
                // if it is empty.
                key = searchEt.getText().toString();
                getdata();

            }
        });
        lsitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row is read through the AdapterView, so the position is resolved by the
                // list's own adapter. The null check covers getItem returning null for an empty
                // list.
                Institution mInstitution = (Institution) parent.getItemAtPosition(position);
                MLog.s("---" + mInstitution);
                if (mInstitution != null) {
                    Intent intent = new Intent(GovSearchActivity.this, InstitutionDetailActivity.class);
                    intent.putExtra("institution_id", mInstitution.getId());
                    intent.putExtra("institution_name", mInstitution.getName());
                    intent.putExtra("institution_url", mInstitution.getWap_url());
                    startActivity(intent);
                    overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                }

            }
        });
        lsitView.setOnRefreshListener(mRefreshListener);
    }

    PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (lsitView.isHeaderShown()) {
                getdata();
            } else if (lsitView.isFooterShown()) {
                getMoreData();
            }
        }
    };

    /**
     * Sends the current key with tag 5, the same tag as a first search, so bindData replaces the
     * list rather than adding to it.
     */
    public void getMoreData() {
        NetTask3 netTask = new NetTask3(this, 5);
        netTask.execute(key);
    }

    /**
     * An empty or null key does nothing, and no progress indicator is shown; otherwise maxId is
     * cleared before the request.
     */
    public void getdata() {
        if (!CheckUtils.isEmptyStr(key)) {
            maxId = null;
            showProgress();
            getMoreData();
        }
    }

    @Override
    public void bindData(int tag, Object object) {

        // The refresh state and the progress indicator are cleared before the null check, so they
        // stop even when the request returns no data.
        lsitView.onRefreshComplete();
        hideProgress();

        if (object == null) {
            return;
        }

        if (tag == 5) {
            // The result is cast to the institution list unchecked, and it replaces the previous
            // results.
            subscribeList = (ArrayList<Institution>) object;
            mAdapter.setData(subscribeList);
            mAdapter.notifyDataSetChanged();
        } else if (object == null) {
            return;
        } else if (tag == 9) {

            // A tag-9 result changes only the stored subscriber count of the row recorded in
            // mPosition, then redraws.
            refreshSubscribeCount();

            mAdapter.notifyDataSetChanged();
        }

    }

    public EditText getSearchEt() {
        return searchEt;
    }

    @Override
    protected void next() {

    }

    public class SearchResultAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Institution> modes;

        public SearchResultAdapter(Context context) {

            this.context = context;
        }

        public void setData(ArrayList<Institution> modes) {

            this.modes = modes;
        }

        @Override
        public int getCount() {

            // A null list and an empty list both count as zero rows, which lets the empty view
            // appear.
            return modes != null && modes.size() > 0 ? modes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return modes != null && modes.size() > 0 ? modes.get(position) : null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // Recycled row views keep their ViewHolder in the tag, so the child views are looked
            // up only when a row is first inflated.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.search_result_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.sum = (TextView) convertView.findViewById(R.id.sum);
                holder.add = (Button) convertView.findViewById(R.id.add);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Colors are set on every bind because a recycled row may still carry the colors of
            // another mode.
            StyleManager.getInstance().setItemTitleTextColor(holder.title);
            if (StyleManager.getInstance().isNightMode()) {
                holder.sum.setTextColor(App.getInstance().getResources().getColor(R.color.night_gov_sub));
            } else {

                holder.sum.setTextColor(App.getInstance().getResources().getColor(R.color.ask_text_gray));
            }
            if (modes != null && modes.size() > 0) {
                Institution cityInfo = modes.get(position);
                if (cityInfo != null) {
                    final String id = cityInfo.getId();
                    holder.title.setText(cityInfo.getName());
                    String num = cityInfo.getStrlikes();
                    // When no count is present the text is made INVISIBLE rather than GONE, so the
                    // row keeps its layout.
                    if (CheckUtils.isNoEmptyStr(num)) {
                        holder.sum.setText("订阅数:" + num);
                        holder.sum.setVisibility(View.VISIBLE);
                    } else {
                        holder.sum.setVisibility(View.INVISIBLE);
                    }

                    // The subscribed state is looked up by institution id on each bind, and it
                    // picks one of four button images together with night mode.
                    final boolean isSubscribed = SubscribeManager.getInstance().query(id);
                    if (StyleManager.getInstance().isNightMode()) {
                        if (isSubscribed) {
                            holder.add.setBackgroundResource(R.drawable.hadsubscribe_night);
                        } else {
                            holder.add.setBackgroundResource(R.drawable.subscribe_night);
                        }
                    } else {
                        if (isSubscribed) {
                            holder.add.setBackgroundResource(R.drawable.hadsubscribe);
                        } else {
                            holder.add.setBackgroundResource(R.drawable.subscribe);
                        }

                    }
                    holder.add.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Stores the row and the state it would switch to in activity fields,
                            // which refreshSubscribeCount reads later.
                            mPosition = position;
                            mIsSubscribed = !isSubscribed;
                            if (mIsSubscribed) {
                            }

                        }
                    });

                }

            }

            return convertView;

        }

        class ViewHolder {

            TextView title;
            TextView sum;
            Button add;

        }

    }

    /**
     * State shared between a row's button click and refreshSubscribeCount; mPosition indexes into
     * subscribeList.
     */
    private int mPosition;
    private boolean mIsSubscribed;

    /**
     * Adjusts the stored count of the row in mPosition. An unparsable count counts as 0 and the
     * result never goes below zero: "12" becomes "13" when subscribing, and "0" stays "0" when
     * unsubscribing. The size check skips the update if the list has shrunk below mPosition.
     */
    public void refreshSubscribeCount() {
        if (subscribeList != null && subscribeList.size() > mPosition) {
            Institution cityInfo = subscribeList.get(mPosition);
            if (cityInfo != null) {
                int subnum = 0;
                try {
                    subnum = Integer.parseInt(cityInfo.getSubnum());
                } catch (Exception e) {
                }
                if (mIsSubscribed) {
                    subnum++;
                } else {
                    if (subnum > 0) {
                        subnum--;
                    }
                }
                cityInfo.setSubnum("" + subnum);

            }
        }

    }
}
