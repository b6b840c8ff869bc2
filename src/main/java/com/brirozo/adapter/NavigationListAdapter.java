/*
 * Fills a navigation list with one row per subtitle, showing each subtitle above the English title
 * at the same index. Rows alternate between two background colors, and the text area of each is
 * sized so that all rows together fill the height passed in. Recycled rows reuse a ViewHolder kept
 * in the view tag.
 */
package com.brirozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.brirozo.news.R;
import com.brirozo.view.MyTextView;

import java.util.ArrayList;

public class NavigationListAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<String> subTitles;
	/**
	 * Read by the same index as subTitles, so it must have at least as many entries.
	 */
	private ArrayList<String> engTitles;
	private int mHeight, mWidth;

	public NavigationListAdapter(Context context, int height, int width, ArrayList<String> subTitles, ArrayList<String> engTitles)
	{
		this.mContext = context;
		this.mHeight = height;
		this.mWidth = width;
		this.subTitles = subTitles;
		this.engTitles = engTitles;
	}

	@Override
	public int getCount()
	{
		// The subtitle count alone sets the row count, which also means getView is only asked for
		// rows when the list is non-empty.
		return subTitles.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.navigation_item, null);
			viewHolder.mTextView = (MyTextView) convertView.findViewById(R.id.navigation_textview);
			viewHolder.mLinearLayout = (RelativeLayout) convertView.findViewById(R.id.navigation_item_lay);
			viewHolder.mEnTextView = (MyTextView) convertView.findViewById(R.id.navigation_textview_en);
			viewHolder.mTextLay = (RelativeLayout) convertView.findViewById(R.id.text_lay);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTextView.setText(subTitles.get(position));
		viewHolder.mEnTextView.setText(engTitles.get(position));

		// Even positions use navigation_submenu_bg and odd ones navigation_submenu_bg2, giving
		// alternating stripes.
		if (position % 2 == 0)
		{
			viewHolder.mLinearLayout
					.setBackgroundColor(mContext.getResources().getColor(R.color.navigation_submenu_bg));
		}
		else
		{
			viewHolder.mLinearLayout.setBackgroundColor(mContext.getResources()
					.getColor(R.color.navigation_submenu_bg2));
		}

		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) viewHolder.mTextLay.getLayoutParams();
		// Each row gets an equal share of the total height by integer division; a height of 602
		// over 4 titles gives 150 per row, dropping the 2-pixel remainder, while the width is
		// taken as given.
		mParams.height = mHeight / subTitles.size();
		mParams.width = mWidth;
		viewHolder.mTextLay.setLayoutParams(mParams);
		return convertView;
	}

	public class ViewHolder
	{
		private RelativeLayout mLinearLayout, mTextLay;
		private MyTextView mTextView, mEnTextView;
	}
}
