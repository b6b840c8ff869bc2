/*
 * Shows up to five hot news titles, numbered from 1, reusing rows through ViewHolder. Each row
 * gets a NewsListItemClickListener fed with a GroupData built from the HotNews fields, and its
 * pre-click hook records the "SEARCH_HOT_BTN" statistic. setList does not notify, so callers
 * refresh the adapter.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.HotNews;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.utils.StatisticUtils;

import java.util.ArrayList;

public class HotNewsAdapter extends BaseAdapter {

    private Context con;
    private LayoutInflater inflater;
    private ArrayList<HotNews> list;


    public HotNewsAdapter(Context context) {
        this.con = context;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        // Caps the visible rows at five, e.g. 8 items show 5, 3 show 3, and a null or empty list
        // shows 0.
        if (list == null || list.size() == 0) {
            return 0;
        } else if (list.size() <= 5) {
            return list.size();
        } else {
            return 5;
        }
    }

    @Override
    public Object getItem(int position) {

        return list != null && list.size() > 0 ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {

            vh = new ViewHolder();
            // The night or day layout is chosen only when inflating, so a recycled row keeps the
            // layout of the mode active when it was created.
            if (StyleManager.getInstance().isNightMode()) {
                convertView = inflater.inflate(R.layout.hotnews_item_night, null);
            } else {
                convertView = inflater.inflate(R.layout.hotnews_item, null);
            }
            vh.hot_news_title = (TextView) convertView.findViewById(R.id.title);
            vh.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        HotNews mHotNews = list.get(position);
        // Position 0 is shown as "1.  " followed by the title.
        String title = (position + 1) + ".  " + mHotNews.getTitle();
        vh.hot_news_title.setText(title);

        // Copies the fields the click listener needs, with the title reused as the short title.
        GroupData data = new GroupData();

        data.setId(mHotNews.getId());
        data.setShort_title(mHotNews.getTitle());
        data.setType(mHotNews.getType());
        data.setCategory_id(mHotNews.getCategory_id());
        data.setNews_link(mHotNews.getNews_link());

        convertView.setOnClickListener(new NewsListItemClickListener(con, data, new OnPreClickListener() {
            @Override
            public void onPreClick(View v) {
                StatisticUtils.setClickDb("SEARCH_HOT_BTN");
            }
        }));

        return convertView;
    }

    public ArrayList<HotNews> getList() {
        return list;
    }

    public void setList(ArrayList<HotNews> list) {
        this.list = list;
    }

    public class ViewHolder {
        public TextView hot_news_title;
        public ImageView img_arrow;
    }

}
