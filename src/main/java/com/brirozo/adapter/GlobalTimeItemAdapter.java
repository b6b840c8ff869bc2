/*
 * Fills a list of PaperDbBean articles, showing the first row as a large headline block and every
 * other row as a compact item, each with a title, a relative time and an optional image loaded
 * through NetLoad. Rows are recycled through a ViewHolder kept in the view tag, so each bind sets
 * the visibility of both blocks and of the image areas explicitly. The text-only preference is
 * reread on each bind and, with the network check, decides whether images are fetched. setAnim
 * records the positions already shown so each row's entry animation plays only the first time that
 * position is bound.
 */
package com.brirozo.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirozo.news.R;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.view.MyProgress;
import com.brirozo.view.MyTextView;

import java.util.ArrayList;

/**
 * @Description: GlobalTime ListView的数据适配
 */

public class GlobalTimeItemAdapter extends BaseAdapter
{
	private Activity mContext;
	private ArrayList<PaperDbBean> listBeans = null;
	/**
	 * Positions whose entry animation has already run; it only grows, so scrolling back never
	 * replays an animation.
	 */
	private ArrayList<Integer> arrayList;
	private SharedPreferences prefs = null;
	/**
	 * Mirrors the "pref_title_textonly" setting; set in the constructor and refreshed at the start
	 * of each getView.
	 */
	private boolean isTextOnly = false;
	/**
	 * Icons for the headline label, indexed by type.
	 */
	private TypedArray labelImgs;
	/**
	 * Selects which entry of labelImgs the headline label shows.
	 */
	private int type = 0;

	public GlobalTimeItemAdapter(Activity mContext,
			ArrayList<PaperDbBean> listBeans, int type)
	{
		this.mContext = mContext;
		this.listBeans = listBeans;
		arrayList = new ArrayList<Integer>();
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		isTextOnly = prefs.getBoolean("pref_title_textonly", false);
		labelImgs = mContext.getResources().obtainTypedArray(R.array.hq_panel_icon_time);
		this.type = type;
	}

	@Override
	public int getCount()
	{
		return listBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return listBeans.get(position);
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
		// The first time a row is created, all child views are looked up once and kept in the
		// holder; a recycled row just reads the holder back from its tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					com.brirozo.news.R.layout.globaltime_item, null);
			viewHolder.topLay = (RelativeLayout) convertView
					.findViewById(com.brirozo.news.R.id.top_item_lay);
			viewHolder.itemLay = (RelativeLayout) convertView
					.findViewById(com.brirozo.news.R.id.item_lay);
			viewHolder.topImageView = (ImageView) convertView
					.findViewById(com.brirozo.news.R.id.top_imageview);
			viewHolder.topBoardLay = (RelativeLayout) convertView
					.findViewById(com.brirozo.news.R.id.top_board_lay);
			viewHolder.infoLay = (LinearLayout) convertView
					.findViewById(com.brirozo.news.R.id.info_lay);
			viewHolder.ztLay = (LinearLayout) convertView
					.findViewById(com.brirozo.news.R.id.zt_lay);
			viewHolder.topTitle = (MyTextView) convertView
					.findViewById(com.brirozo.news.R.id.top_title);
			viewHolder.topAbstract = (MyTextView) convertView
					.findViewById(com.brirozo.news.R.id.top_abstract);
			viewHolder.topLoad = (MyProgress) convertView
					.findViewById(com.brirozo.news.R.id.top_load);
			viewHolder.itemImageView = (ImageView) convertView
					.findViewById(com.brirozo.news.R.id.item_imageview);
			viewHolder.itemLoad = (MyProgress) convertView
					.findViewById(com.brirozo.news.R.id.item_load);
			viewHolder.itemTitle = (MyTextView) convertView
					.findViewById(com.brirozo.news.R.id.item_title);
			viewHolder.topTime = (MyTextView) convertView
					.findViewById(com.brirozo.news.R.id.top_time);
			viewHolder.itemTime = (MyTextView) convertView
					.findViewById(com.brirozo.news.R.id.item_time);
			viewHolder.itemImageLay = (RelativeLayout) convertView
					.findViewById(com.brirozo.news.R.id.itemimage_lay);
			viewHolder.topImageLay = (RelativeLayout) convertView
					.findViewById(com.brirozo.news.R.id.topimage_lay);
			viewHolder.topInfoLay = (LinearLayout) convertView
					.findViewById(com.brirozo.news.R.id.top_info_lay);
			viewHolder.topZtLay = (LinearLayout) convertView
					.findViewById(com.brirozo.news.R.id.top_zt_lay);
			viewHolder.hotTabImageView = (ImageView) convertView
					.findViewById(com.brirozo.news.R.id.imageview_hot_label);
			viewHolder.itemTabTitle = (MyTextView) convertView.findViewById(com.brirozo.news.R.id.item_tab_title);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Read again here so a change to the setting takes effect the next time rows are bound,
		// without rebuilding the adapter.
		isTextOnly = prefs.getBoolean("pref_title_textonly", false);
		String title = listBeans.get(position).gettitle();
		String intro = listBeans.get(position).getArticleAbstract();
		String imgUrl = listBeans.get(position).getimg1();
		String contentImageUrl = listBeans.get(position).getContentImage();
		String zhuantiId = listBeans.get(position).getZhuantiId();
		boolean isRead = false;
		// Only the exact string "1" marks the article as read; read articles switch to the dimmer
		// intro color below.
		if (listBeans.get(position).getread()
						.equals("1"))
		{
			isRead = true;
		}
		long curTime = System.currentTimeMillis();
		// The stored time is in seconds and is scaled to milliseconds to match currentTimeMillis;
		// a stored "90" becomes 90000.
		long time = Long.parseLong(listBeans.get(position).gettime());
		time *= 1000;
		boolean isImgLoad = true;
		boolean isTopImageLoad = true;
		boolean isZhuanTi = false;

		// in text-only mode images are only loaded on network type 1
		if (imgUrl == null || imgUrl.equals("") || isTextOnly && NetLoad.NetworkDetector(mContext) != 1)
		{
			isImgLoad = false;
		}

		// Same rule as for the list image, applied to the content image URL used by the headline.
		if (contentImageUrl == null || contentImageUrl.equals("")
				|| isTextOnly && NetLoad.NetworkDetector(mContext) != 1)
		{
			isTopImageLoad = false;
		}

		if (position == 0 && listBeans.get(position).getIsTouTiao().equals("1") && contentImageUrl != null && !contentImageUrl.equals("") && type == 0) {
		}

		if (position == 0 && contentImageUrl != null && !contentImageUrl.equals("") && type != 0) {
		}

		// Position 0 always uses the headline block and hides the item block, other positions do
		// the reverse, and both are set every time because a recycled view may come from either
		// kind of row.
		if (position == 0)
		{
			// getResourceId falls back to -1 when type has no entry in the array.
			viewHolder.hotTabImageView.setImageResource(labelImgs.getResourceId(type, -1));
			viewHolder.topLay.setVisibility(View.VISIBLE);
			viewHolder.itemLay.setVisibility(View.GONE);
			int mWidth = Tool.getScreenWidth(mContext);
			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) viewHolder.topImageLay
					.getLayoutParams();
			// The image area height is the screen width times a fixed ratio; on a 1080-pixel-wide
			// screen that gives 752 pixels.
			mParams.height = (int) (mWidth * 0.6963788300835655);
			viewHolder.topImageLay.setLayoutParams(mParams);
			// The image view's params get the same height and that one params object is then set
			// on both the image and its board, so the two share that size.
			mParams = (RelativeLayout.LayoutParams) viewHolder.topImageView.getLayoutParams();
			mParams.height = (int) (mWidth * 0.6963788300835655);
			viewHolder.topImageView.setLayoutParams(mParams);
			viewHolder.topBoardLay.setLayoutParams(mParams);
			viewHolder.topTitle.setText(title);
			viewHolder.topAbstract.setText(intro);
			if (isRead)
			{
				viewHolder.topTitle.setTextColor(mContext.getResources()
						.getColor(com.brirozo.news.R.color.paper_text_itemintro));
				viewHolder.topAbstract.setTextColor(mContext.getResources()
						.getColor(com.brirozo.news.R.color.paper_text_itemintro));
			}
			else
			{
				viewHolder.topTitle.setTextColor(mContext.getResources()
						.getColor(com.brirozo.news.R.color.black));
				viewHolder.topAbstract.setTextColor(mContext.getResources()
						.getColor(com.brirozo.news.R.color.globaltime_text_gray));
			}
			viewHolder.topTime.setText(Tool.getTimePast(curTime, time));
			// Without a loadable image the headline still keeps its image area visible and shows
			// the default logo, while list items hide their image area instead.
			if (isTopImageLoad)
			{
				viewHolder.topImageLay.setVisibility(View.VISIBLE);
				viewHolder.topBoardLay.setVisibility(View.VISIBLE);
				NetLoad.loadImage(mContext, viewHolder.topImageView,
						contentImageUrl, viewHolder.topLoad,
						com.brirozo.news.R.drawable.default_logo_b,
						com.brirozo.news.R.drawable.default_logo_b);
			}
			else
			{
				viewHolder.topImageLay.setVisibility(View.VISIBLE);
				viewHolder.topBoardLay.setVisibility(View.VISIBLE);
				viewHolder.topImageView
						.setImageResource(com.brirozo.news.R.drawable.default_logo_b);
			}

			if (isZhuanTi)
			{
				viewHolder.topZtLay.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.topZtLay.setVisibility(View.GONE);
			}

		}
		else
		{
			viewHolder.topLay.setVisibility(View.GONE);
			viewHolder.itemLay.setVisibility(View.VISIBLE);
			if (isRead)
			{
				viewHolder.itemTitle.setTextColor(mContext.getResources()
						.getColor(com.brirozo.news.R.color.paper_text_itemintro));
				viewHolder.itemTabTitle.setTextColor(mContext.getResources()
						.getColor(com.brirozo.news.R.color.paper_text_itemintro));
			}
			else
			{
				viewHolder.itemTitle.setTextColor(mContext.getResources()
						.getColor(com.brirozo.news.R.color.black));
				viewHolder.itemTabTitle.setTextColor(mContext.getResources()
						.getColor(com.brirozo.news.R.color.globaltime_subtitle_textcolor));
			}

			// Item rows show the fixed prefix followed by " · " and the tag value, or the prefix
			// alone when the tag is null or empty.
			if (listBeans.get(position).getTagValue() != null && !listBeans.get(position).getTagValue().equals("")) {
				viewHolder.itemTabTitle.setText("环球 · " + listBeans.get(position).getTagValue());
			} else {
				viewHolder.itemTabTitle.setText("环球 ");
			}
			viewHolder.itemTitle.setText(title);
			viewHolder.itemTime.setText(Tool.getTimePast(curTime, time));
			// NetLoad.loadImage receives the row's progress view and the default logo for both of
			// its drawable arguments.
			if (isImgLoad)
			{
				viewHolder.itemImageLay.setVisibility(View.VISIBLE);
				NetLoad.loadImage(mContext, viewHolder.itemImageView, imgUrl,
						viewHolder.itemLoad, com.brirozo.news.R.drawable.default_logo_b,
						com.brirozo.news.R.drawable.default_logo_b);
			}
			else
			{
				viewHolder.itemImageLay.setVisibility(View.GONE);
			}

			if (isZhuanTi)
			{
				viewHolder.ztLay.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.ztLay.setVisibility(View.GONE);
			}

		}
		// Runs on every bind, but setAnim returns early for positions already animated.
		setAnim(convertView, position);
		return convertView;
	}

	private void setAnim(View view, int position)
	{
		// Linear scan of the recorded positions; comparing the Integer with the int position
		// unboxes it, so values are compared, not references.
		for (int i = 0; i < arrayList.size(); i++)
		{

			if (arrayList.get(i) == position)
			{
				return;
			}
		}
		arrayList.add(position);
		Tool.setAnim(view);
	}

	/**
	 * Holds the row's child views so getView can skip findViewById on recycled rows.
	 */
	public class ViewHolder
	{
		public RelativeLayout topLay, itemLay, topImageLay, topBoardLay,
				itemImageLay;
		public LinearLayout infoLay, ztLay, topInfoLay, topZtLay;
		public ImageView topImageView, itemImageView, hotTabImageView;
		public MyTextView topTitle, topAbstract, itemTitle, topTime, itemTime, itemTabTitle;
		public MyProgress topLoad, itemLoad;
	}
}
