/*
 * Shows AskGovernment entries as single-title rows, reusing rows through ViewHolder and reapplying
 * night-mode text color and StyleManager background on every bind. setData swaps the list without
 * notifying, so callers call notifyDataSetChanged afterwards.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.AskGovernment;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;

import java.util.ArrayList;

public class ForumAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<AskGovernment> list;

    public ForumAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<>();
    }

    public void setData(ArrayList<AskGovernment> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AskGovernment temp = null;
        temp = list.get(position);
        // For a null entry nothing is bound and convertView is returned as received, which is null
        // when no recycled row was passed in.
        if (temp != null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_sort, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.ask_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Colors are set on every bind, not just at inflation, because a recycled row may have
            // been styled under the other mode.
            if (StyleManager.getInstance().isNightMode()) {
                holder.title.setTextColor(App.getInstance().getResources().getColor(R.color.night_main_title_color));
            } else {
                holder.title.setTextColor(App.getInstance().getResources().getColor(R.color.ask_text_black));
            }
            StyleManager.getInstance().setBackgound(convertView);
            holder.title.setText(temp.getName());
        }

        return convertView;
    }

    class ViewHolder {
        public TextView title;
    }
}
