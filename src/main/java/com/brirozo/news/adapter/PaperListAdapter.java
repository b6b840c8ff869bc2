/*
 * Shows a list of paper package items, each drawn by one of two templates chosen by how many
 * entries the item's sub-list holds. getItemViewType picks the template. getView hands the
 * template the item, the shared inflater, the wifi-only image setting and whether the row is the
 * last one. The template handles reuse of convertView itself.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.entry.PaperPackageItem;
import com.brirozo.manager.SettingManager;
import com.brirozo.news.adapter.template.PaperListOneTemplate;
import com.brirozo.news.adapter.template.PaperListTwoTemplate;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;

public class PaperListAdapter extends BaseAdapter {
    private android.view.LayoutInflater inflater;
    private ArrayList<PaperPackageItem> list;
    private Context context;
    private PullToRefreshListView listView;
    /**
     * Read once from SettingManager in the constructor, so this adapter instance does not see
     * later changes to the setting.
     */
    private boolean isOnlyWifi = true;

    private Fragment fragment;

    public PaperListAdapter(Context context, PullToRefreshListView listView,Fragment fragment) {
        this.context = context;
        this.listView = listView;
        this.list = new ArrayList<PaperPackageItem>();
        this.isOnlyWifi = SettingManager.getWifiDownloadImage(context);
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    public void setData(ArrayList<PaperPackageItem> list) {
        this.list = list;
    }

    public ArrayList<PaperPackageItem> getData() {
        return this.list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View v = null;
        PaperPackageItem temp = null;
        temp = list.get(position);
        boolean isLast = false;
        // Tells the template that the row is the final one; with 5 items, only position 4 gets
        // true.
        if (position == list.size() - 1)
            isLast = true;
        // convertView is passed straight to the template; since getViewTypeCount reports 2 types,
        // the list only hands back a view that was created for the same type.
        switch (viewType) {
            case 0:
                v = PaperListOneTemplate.getPaperListOne(convertView, temp, inflater, isOnlyWifi, context, isLast);
                break;

            case 1:
                v = PaperListTwoTemplate.getPaperListTwo(convertView, temp, inflater, isOnlyWifi, context, isLast);
                break;
        }

        return v;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // One sub-entry gives type 1's counterpart 0 and two sub-entries give 1; a null or empty
        // sub-list, or three or more entries, fall back to 0.
        int type = 0;
        if (CheckUtils.isNoEmptyList(list)) {
            PaperPackageItem item = list.get(position);
            if (CheckUtils.isNoEmptyList(item.getList())) {
                if (item.getList().size() == 1) {
                    type = 0;
                } else if (item.getList().size() == 2) {
                    type = 1;
                }
            }
        }
        return type;
    }
}
