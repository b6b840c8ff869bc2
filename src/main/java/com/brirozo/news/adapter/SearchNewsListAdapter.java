/*
 * Lists search results of GroupData, drawing each as a text row or a listen row according to its
 * listen field. getItemViewType makes the choice, and getView passes the item, inflater and
 * context to the matching template. Listen rows also pass the position. setNewsList replaces the
 * backing list without notifying, so callers must call notifyDataSetChanged themselves.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.news.adapter.template.BaseTypeSearchListenTemplate;
import com.brirozo.news.adapter.template.BaseTypeSearchTextTemplate;

import java.util.ArrayList;

public class SearchNewsListAdapter extends BaseAdapter {

    public static final int SEARCH_TEXT = 0;
    public static final int SEARCH_LISTEN = 1;

    private Context context;
    private ArrayList<GroupData> newsList;
    private LayoutInflater inflater;
    /**
     * Matches the two values getItemViewType can return, SEARCH_TEXT and SEARCH_LISTEN.
     */
    private int viewTypeCount = 2;
    private LayoutInflater mLayoutInflater;

    public SearchNewsListAdapter(Context context) {
        this.context = context;
        newsList = new ArrayList<GroupData>();
        inflater = LayoutInflater.from(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        GroupData temp = newsList.get(position);
        String listen = temp.getListen();
        // Only "1" selects the listen layout; "0", null and any other value fall back to the text
        // layout.
        if ("0".equals(listen)) {
            return SEARCH_TEXT;
        } else if ("1".equals(listen)) {
            return SEARCH_LISTEN;
        } else {
            return SEARCH_TEXT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = null;
        GroupData data = newsList.get(position);
        switch (type) {
            case SEARCH_TEXT:
                v = BaseTypeSearchTextTemplate.getView(convertView, data, inflater, context);
                break;
            case SEARCH_LISTEN:
                // Unlike the text template, the listen template also receives the row position.
                v = BaseTypeSearchListenTemplate.getView(convertView, data, inflater, context,
                        position);
                break;
        }

        return v;
    }

    public ArrayList<GroupData> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<GroupData> newsList) {
        this.newsList = newsList;
    }

    class ViewHolder {
        Button add;
        TextView sum;
        TextView title;
    }
}
