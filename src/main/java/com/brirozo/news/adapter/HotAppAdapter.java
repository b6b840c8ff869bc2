/*
 * Shows recommended apps as icon-and-name cells, reusing cells through ViewHolder; tapping a cell
 * opens the app's download URL through an ACTION_VIEW intent. The list stays null until
 * setHotApps, and getCount reports 0 until then. setHotApps does not notify, so callers refresh
 * the adapter themselves.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.HotApp;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.utils.ImageUtils;

import java.util.List;

public class HotAppAdapter extends BaseAdapter {

    private Context context;
    private List<HotApp> hotApps;

    public HotAppAdapter(Context context) {
        this.context = context;
    }

    public List<HotApp> getHotApps() {
        return hotApps;
    }

    public void setHotApps(List<HotApp> hotApps) {
        this.hotApps = hotApps;
    }

    @Override
    public int getCount() {
        return hotApps != null ? hotApps.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null or empty list.
        return hotApps != null && hotApps.size() > 0 ? hotApps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hotappadapteritem, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final HotApp hotApp = hotApps.get(position);

        ImageUtils.loadBitmapOnlyWifi(hotApp.getAvatar(), holder.img, false, 0);

        holder.name.setText(hotApp.getApp_name());

        // Text color is reapplied on each bind so recycled cells follow the current night-mode
        // setting.
        if (StyleManager.getInstance().isNightMode()) {
            holder.name.setTextColor(App.getInstance().getResources().getColor(R.color.night_hotapp_text_color));
        } else {
            holder.name.setTextColor(App.getInstance().getResources().getColor(R.color.hotapp_text_color));
        }
        // The listener is replaced on each bind and captures the final hotApp, so a recycled cell
        // opens the app it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(hotApp.getDownload_url());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        });
        return convertView;
    }

    class ViewHolder {

        private ImageView img;
        private TextView name;

    }
}
