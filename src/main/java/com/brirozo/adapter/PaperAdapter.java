/*
 * Binds a list of PaperDbBean items into list rows, reusing each inflated row through a ViewHolder
 * kept in the row's tag. getView first calls setData, which sets the channel heading and records
 * in the shared isImgLoad field whether this item's image may load. The item's getItemPos value
 * then picks which header, divider and image areas show, and isShowImg reads isImgLoad to show or
 * hide the image. Titles are shortened by source, and the vip and read flags set an icon and the
 * text colours. setData must run before isShowImg for each row, or isImgLoad would still hold the
 * previous row's decision.
 */
package com.brirozo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.MyProgress;
import com.brirozo.view.MyTextView;

import java.util.ArrayList;

public class PaperAdapter extends BaseAdapter {

	// 声明变量
	private ArrayList<PaperDbBean> list;
	private Context context;
	/**
	 * Holder of the row currently being bound; getView replaces it on every call, so it is only
	 * meaningful within one bind.
	 */
	private ViewHolder viewHolder;
	private MyProgress progressBar;

	/**
	 * Read once in the constructor from the "pref_title_textonly" preference; when true, setData
	 * hides images unless Tool.NetworkDetector returns 1.
	 */
	private boolean isTextOnly = false;
	/**
	 * 0 means show the image and 1 means hide it; setData writes it and isShowImg reads it for the
	 * same row.
	 */
	private int isImgLoad = 0;

	public class ViewHolder {
		public MyTextView channelTitle;
		private RelativeLayout imgRelativeLayout;
		private ImageView imgView;
		public MyTextView title;
		public MyTextView intro;
		public RelativeLayout topLay;
		public RelativeLayout picLay;
		private ImageView divider;
		private ImageView vipView;
		private MyProgress progressBar;
	}

	public PaperAdapter(Context mContext, ArrayList<PaperDbBean> list) {
		context = mContext;
		this.list = list;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Read only here, so a later change to the preference applies only to adapters created
		// after it.
		isTextOnly = prefs.getBoolean("pref_title_textonly", false);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PaperDbBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		PaperDbBean bean = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.fragment_paper_vp, null);

			viewHolder.imgRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.papter_fragment_item_imglay);
			viewHolder.progressBar = (MyProgress) view.findViewById(R.id.p_load);
			viewHolder.imgView = (ImageView) view
					.findViewById(R.id.papter_fragment_item_img);
			// The context must be an Activity, since it is cast for Tool.formateViewSize; any
			// other Context throws ClassCastException.
			viewHolder.imgRelativeLayout = Tool.formateViewSize((Activity) context, viewHolder.imgRelativeLayout);
			viewHolder.topLay = (RelativeLayout) view.findViewById(R.id.lay_top);
			viewHolder.channelTitle = (MyTextView) view.findViewById(R.id.paper_channel_title);
			viewHolder.picLay = (RelativeLayout) view.findViewById(R.id.lay_pic);
			viewHolder.vipView = (ImageView) view.findViewById(R.id.vip_img);
			viewHolder.title = (MyTextView) view
					.findViewById(R.id.fragment_paper_item_title);
			viewHolder.intro = (MyTextView) view
					.findViewById(R.id.fragment_paper_item_intro);
			viewHolder.divider = (ImageView) view.findViewById(R.id.papter_fragment_divider_img);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 渠道名称及是否加载图片
		setData(viewHolder, position, bean);

		// getItemPos 0 shows header, divider and image; 1 hides all three; 2 shows header and
		// image without divider; any other value hides header and image but shows the divider.
		if (bean.getItemPos() == 0) {
			viewHolder.topLay.setVisibility(View.VISIBLE);
			viewHolder.divider.setVisibility(View.VISIBLE);
			isShowImg(viewHolder, bean);
		} else if (bean.getItemPos() == 1) {
			viewHolder.divider.setVisibility(View.GONE);
			viewHolder.topLay.setVisibility(View.GONE);
			viewHolder.imgRelativeLayout.setVisibility(View.GONE);
		} else if (bean.getItemPos() == 2) {
			viewHolder.topLay.setVisibility(View.VISIBLE);
			viewHolder.divider.setVisibility(View.GONE);
			isShowImg(viewHolder, bean);
		} else {
			viewHolder.topLay.setVisibility(View.GONE);
			viewHolder.divider.setVisibility(View.VISIBLE);
			viewHolder.imgRelativeLayout.setVisibility(View.GONE);
		}

		// 截取标题
		String title = bean.gettitle();
		// Items from Value.hqtime_source keep up to 30 characters and all others up to 15, with
		// "..." appended when cut. For example, a 20-character title from another source becomes
		// its first 15 characters plus "...", 18 characters in all.
		if (!bean.getsource_id().equals(Value.hqtime_source)
				&& title.length() > 15) {
			title = title.substring(0, 15) + "...";
		} else if (bean.getsource_id().equals(Value.hqtime_source)
				&& title.length() > 30) {
			title = title.substring(0, 30) + "...";
		}

		viewHolder.title.setText(title);
		viewHolder.title.getPaint().setFakeBoldText(true);
		viewHolder.intro.setText(bean.getintro());

		// getvip must be non-null; any value other than "0" shows the vip icon.
		if (bean.getvip().equals("0")) {
			viewHolder.vipView.setVisibility(View.GONE);
		} else {
			viewHolder.vipView.setVisibility(View.VISIBLE);
		}

		// 已读,未读状态
		if (bean.getread().equals("1")) {
			viewHolder.title.setTextColor(context.getResources().getColor(
					R.color.paper_text_itemtitle));
			viewHolder.intro.setTextColor(context.getResources().getColor(
					R.color.paper_text_itemintro));
		} else {
			viewHolder.title.setTextColor(context.getResources().getColor(
					R.color.black));
			viewHolder.intro.setTextColor(context.getResources().getColor(
					R.color.black));
		}

		return view;
	}

	private void setData(ViewHolder viewHolder, int position, PaperDbBean bean) {

		// Only the first row takes its heading from Value.now_source; if that matches neither
		// paper_source nor glob_source, the recycled view keeps its old heading text.
		if (position == 0) {
			// 渠道名称
			if (Value.now_source.equals(Value.paper_source)) {
				viewHolder.channelTitle.setText(context.getResources().getString(R.string.hqyw));
			} else if (Value.now_source.equals(Value.glob_source)) {
				viewHolder.channelTitle.setText(context.getResources().getString(R.string.news));
			}
		} else {
			viewHolder.channelTitle.setText(bean.getchannel());// 渠道名称
		}

		viewHolder.channelTitle.getPaint().setFakeBoldText(true);

		// 是否显示图片
		if (bean.getimg1() == null || bean.getimg1().equals("")) {
			isImgLoad = 1;// 无图片,不显示信息流图片
		} else {
			if ((isTextOnly) && (Tool.NetworkDetector((Activity) context) != 1)) {// 有图片并且选择省流量显示
				isImgLoad = 1;// 不显示信息流图片
			} else {
				isImgLoad = 0;// 显示信息流图片
			}
		}

	}

	private void isShowImg(ViewHolder viewHolder, PaperDbBean bean) {

		// Only 0 and 1 change the image area's visibility; the load passes the row's progress view
		// and R.drawable.default_logo_b to NetLoad.loadImage.
		if (isImgLoad == 0) {
			viewHolder.imgRelativeLayout.setVisibility(View.VISIBLE);
			NetLoad.loadImage(context, viewHolder.imgView, bean.getimg1(),
					viewHolder.progressBar, 0, R.drawable.default_logo_b);
		} else if (isImgLoad == 1) {
			viewHolder.imgRelativeLayout.setVisibility(View.GONE);
		}

	}
}
