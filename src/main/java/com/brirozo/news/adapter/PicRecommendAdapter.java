/*
 * Lists picture recommendations, drawing each row with one of two templates chosen from the item's
 * type string. getItemViewType maps "img_9" to the first template and every other type to the
 * second. getView then hands the item, inflater, context and current wifi-only flag to that
 * template, which fills or reuses the row view. The list stays null until setList is called.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.base.App;
import com.brirozo.entry.PicRecommend;
import com.brirozo.news.adapter.template.BaseTypePicRecommendType1;
import com.brirozo.news.adapter.template.BaseTypePicRecommendType2;

import java.util.ArrayList;

public class PicRecommendAdapter extends BaseAdapter {
    private ArrayList<PicRecommend> list;
    private android.view.LayoutInflater inflater;
    private Context context;

    public PicRecommendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null-safe, so the adapter can be attached to a list before setList is called.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.size() > 0 ? list.get(position) : null : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read from App on every bind, so a change takes effect on the next redraw without
        // rebuilding the adapter.
        boolean isOnlyWifi = App.isOnlyWifiForList;
        int viewType = getItemViewType(position);
        View v = null;

        PicRecommend temp = list.get(position);
        switch (viewType) {
            case INT_TYPE1:
                    v = BaseTypePicRecommendType1.getView(convertView, temp,
                            inflater, isOnlyWifi, context);
                break;
            case INT_TYPE2:
                    v = BaseTypePicRecommendType2.getView(convertView, temp,
                            inflater, isOnlyWifi, context);
                break;
        }
        return v;
    }

    @Override
    public int getViewTypeCount() {
        return NUM;
    }

    @Override
    public int getItemViewType(int position) {
        PicRecommend temp = list.get(position);
        String type = temp.getType();
        // Only "img_9" maps to INT_TYPE1; "advert_5", unknown types and null all map to INT_TYPE2.
        if (TYPE1.equals(type)) {
            return INT_TYPE1;
        } else if (TYPE2.equals(type)) {
            return INT_TYPE2;
        } else {
            return INT_TYPE2;
        }
    }

    public ArrayList<PicRecommend> getList() {
        return list;
    }

    public void setList(ArrayList<PicRecommend> list) {
        this.list = list;
    }

    public static String TYPE1 = "img_9";
    public static String TYPE2 = "advert_5";

    private static final int INT_TYPE1 = 0;
    private static final int INT_TYPE2 = 1;
    /**
     * Must equal the number of distinct values getItemViewType can return, which is two.
     */
    private static final int NUM = 2;

}
