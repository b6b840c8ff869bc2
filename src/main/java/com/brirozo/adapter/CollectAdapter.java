/*
 * Binds each CollectListBean in the given list to a row inflated from collect_item, reusing
 * recycled rows through a ViewHolder stored in the view's tag. The bean's source id decides both
 * how far the title is cut and which icon and source label the row shows.
 */
package com.brirozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirozo.bean.CollectListBean;
import com.brirozo.news.R;
import com.brirozo.tool.Tool;
import com.brirozo.view.MyTextView;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter
{
	/**
	 * Assigned as passed in, not copied, and read directly by getCount, getItem and getView, so
	 * changes to it show once the owner notifies the adapter.
	 */
	private ArrayList<CollectListBean> list;
	private Context context;

	public CollectAdapter(Context context, ArrayList<CollectListBean> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// On first use a row inflates the layout and caches its child views in a ViewHolder;
		// recycled rows skip the lookups by reading that holder back from the tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.collect_item, null);
			viewHolder.sourceImgView = (ImageView) convertView.findViewById(R.id.source_img);
			viewHolder.title = (MyTextView) convertView.findViewById(R.id.collect_title);
			viewHolder.time = (MyTextView) convertView.findViewById(R.id.collect_time);
			viewHolder.source = (MyTextView) convertView.findViewById(R.id.collect_source);
			viewHolder.sepImgView = (ImageView) convertView.findViewById(R.id.sep_img);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CollectListBean bean = list.get(position);
		String title = bean.getTitle();
		// Titles longer than 15 characters are cut to 15 plus "..." unless the source id is "3",
		// which allows 30; a 20-character title becomes its first 15 characters and "..." for
		// source "31", but stays whole for source "3".
		if (!bean.getSourceId().equals("3") && title.length() > 15)
		{
			title = title.substring(0, 15) + "...";
		}
		else if (bean.getSourceId().equals("3") && title.length() > 30)
		{
			title = title.substring(0, 30) + "...";
		}
		viewHolder.title.setText(title);
		viewHolder.time.setText(Tool.getDate(bean.getTime()));
		// Source ids "31" and "33" get a fixed icon and a label from string resources; every other
		// id uses the list icon and the bean's own source text.
		if (bean.getSourceId().equals("31"))
		{
			viewHolder.sourceImgView.setImageResource(R.drawable.pic_ico_img);
			viewHolder.source.setText(context.getResources().getString(R.string.mrtp));
		}
		else if (bean.getSourceId().equals("33"))
		{
			viewHolder.sourceImgView.setImageResource(R.drawable.s_ico_list);
			viewHolder.source.setText(context.getResources().getString(R.string.hqtime));
		}
		else
		{
			viewHolder.sourceImgView.setImageResource(R.drawable.s_ico_list);
			viewHolder.source.setText(bean.getSource());
		}
		return convertView;
	}

	class ViewHolder
	{
		private ImageView sourceImgView, sepImgView;
		private MyTextView title, time, source;
	}
}
