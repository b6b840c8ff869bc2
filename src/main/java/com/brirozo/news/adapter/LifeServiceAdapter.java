/*
 * Shows life-service entries in cells that pair each position with a fixed icon and the entry's
 * title. Taps open the entry's link through NewsListItemClickListener, with the adapter itself as
 * the pre-click hook. onPreClick reads the title saved in the cell's ViewHolder and records one
 * statistic chosen by a keyword in that title. The list stays null until setArrayList, which does
 * not notify.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.LifeService;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.StatisticUtils;

import java.util.ArrayList;

public class LifeServiceAdapter extends BaseAdapter implements OnPreClickListener {

    private Context context;
    private ArrayList<LifeService> arrayList;
    private int[] imgRes;

    public LifeServiceAdapter(Context context) {
        this.context = context;
        // Icons are matched to cells by position, not by entry, so the order here must follow the
        // order of entries.
        imgRes = new int[]{R.drawable.food, R.drawable.movie, R.drawable.hotel, R.drawable.rest, R.drawable.more};
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return arrayList != null && arrayList.size() > 0 ? arrayList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.life_service_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.name = "";
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LifeService temp = arrayList.get(i);


        // Cells at position 5 or later get no icon here and show whatever the layout or the
        // recycled cell already has.
        if (i < imgRes.length) {
            holder.img.setImageResource(imgRes[i]);
        }

        // The title is kept in the holder because onPreClick only has the view and reads the title
        // back from its tag.
        holder.name = temp.getTitle();

        holder.title.setText(temp.getTitle());

        if (StyleManager.getInstance().isNightMode()) {
            // Night and day text colors are hard-coded hex values instead of color resources.
            holder.title.setTextColor(Color.parseColor("#8ed7f8"));
        } else {
            holder.title.setTextColor(Color.parseColor("#666666"));
        }

        GroupData data = new GroupData();
        data.setNews_link(temp.getNews_link());
        // Only the link and title come from the entry; the category id is set to an empty string.
        data.setCategory_id("");
        data.setShort_title(temp.getTitle());

        // Passing this makes onPreClick run as the pre-click hook, and onPreClick expects a view
        // whose tag is this ViewHolder.
        convertView.setOnClickListener(new NewsListItemClickListener(context, data, this));

        return convertView;
    }

    @Override
    public void onPreClick(View v) {

        if (v != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            String name = holder.name;
            // Keywords are checked in order and the first match wins, so a title with two keywords
            // logs only the earlier one; a title with none logs nothing.
            if (CheckUtils.isNoEmptyStr(name)) {
                if (name.contains("食")) {
                    StatisticUtils.setClickDb("MY_SERVICE_EAT_BTN");
                } else if (name.contains("影")) {
                    StatisticUtils.setClickDb("MY_SERVICE_MOVIE_BTN");
                } else if (name.contains("店")) {
                    StatisticUtils.setClickDb("MY_SERVICE_HOTEL_BTN");
                } else if (name.contains("娱")) {
                    StatisticUtils.setClickDb("MY_SERVICE_SCENIC_BTN");
                } else if (name.contains("多")) {
                    StatisticUtils.setClickDb("MY_SERVICE_ADD_BTN");
                }
            }

        }
    }


    public ArrayList<LifeService> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<LifeService> arrayList) {
        this.arrayList = arrayList;
    }

    class ViewHolder {
        private ImageView img;
        private TextView title;
        private String name;
    }
}
