/*
 * Feeds a grid with the items of one news group, binding each cell's picture, short title, video
 * marks and tap handler. setGroup swaps in the group's own list and redraws. getView fills a new
 * or recycled cell and resets every field, because a reused cell still holds the last item's
 * values.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "related" grid of a subject page (group style 5): two cells a row, each a picture with its
 * title; a video item shows the play sign and its length. A tap opens the item.
 */
public class AboutAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List<GroupData> items = new ArrayList<GroupData>();

	public AboutAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setGroup(NewsGroup group) {
		// The group's list is used as is, not copied. A null group or null data gives an empty
		// grid instead of a failure in getCount.
		items = group == null || group.getGroup_data() == null ? new ArrayList<GroupData>() : group.getGroup_data();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GroupData getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.about_grid_item, parent, false);
		}
		GroupData item = getItem(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.img0);
		// Only the item's first picture is shown. An item with no pictures passes null as the url.
		String url = CheckUtils.isNoEmptyList(item.getImage()) ? item.getImage().get(0) : null;
		ImageUtils.loadBitmapOnlyWifi(url, img, App.isOnlyWifiForList, R.drawable.pic_default_list_common);
		((TextView) convertView.findViewById(R.id.title0)).setText(item.getShort_title());
		// Any type starting with "video" counts, e.g. "video" or "video_live". null or "news" does
		// not count, which hides both the play sign and the length.
		boolean video = item.getView_type() != null && item.getView_type().startsWith("video");
		convertView.findViewById(R.id.video_icon).setVisibility(video ? View.VISIBLE : View.GONE);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		time.setVisibility(video ? View.VISIBLE : View.GONE);
		time.setText(item.getMedias_times());
		// A new listener is set on each bind, so a recycled cell opens the item it now shows, not
		// the one it held before.
		convertView.setOnClickListener(new NewsListItemClickListener(context, item));
		return convertView;
	}
}
