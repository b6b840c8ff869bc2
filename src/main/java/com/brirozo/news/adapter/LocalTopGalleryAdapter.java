/*
 * Builds a pager gallery from a channel group's items. instantiateItem makes a centre-cropped
 * picture page for each item and a centred text page after them, adds it to the container and
 * returns the view itself as the page key. isViewFromObject matches that key by identity and
 * destroyItem removes the view. The page count is one more than the item count, so an empty or
 * missing group still yields the single closing page.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;
import com.brirozo.news.fragment.BaseFragment;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The local channel's picture gallery: one page per item (tap opens it) and a last page that says
 * the gallery of this channel ends there.
 */
public class LocalTopGalleryAdapter extends PagerAdapter {

	private final Context context;
	private final List<GroupData> items;
	private final BaseFragment fragment;

	public LocalTopGalleryAdapter(Context context, NewsGroup group, BaseFragment fragment) {
		this.context = context;
		// A null group or a null item list becomes an empty list, so getCount and instantiateItem
		// never dereference null. With such input the pager shows only the end page. A non-null
		// list is kept as given, so later changes to the group's list reach this adapter.
		this.items = group == null || group.getGroup_data() == null ? new ArrayList<GroupData>() : group.getGroup_data();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The extra slot is the closing text page: three items give picture pages at positions 0
		// to 2 and the end page at position 3.
		return items.size() + 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page;
		if (position < items.size()) {
			GroupData item = items.get(position);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Only an item's first picture is used. An item with no pictures hands a null url to
			// the loader, together with the default top-picture resource.
			String url = CheckUtils.isNoEmptyList(item.getImage()) ? item.getImage().get(0) : null;
			ImageUtils.loadBitmapOnlyWifi(url, image, App.isOnlyWifiForList, R.drawable.pic_default_top_new_picture);
			image.setOnClickListener(new NewsListItemClickListener(context, item));
			page = image;
		} else {
			TextView end = new TextView(context);
			end.setGravity(Gravity.CENTER);
			// With no fragment, an empty string is filled into the end text in place of the
			// channel name.
			end.setText(context.getString(R.string.local_gallery_end, fragment == null ? "" : fragment.getName()));
			page = end;
		}
		// The page is sized to fill the pager before it is returned as its own key.
		container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
