/*
 * Binds PaperDbBean items to picture-set rows. Each row shows the title, a formatted time, a
 * read-state icon and colours, and a LayerAnimView with the lead image, image count and a coloured
 * tag. Rows are reused through a ViewHolder kept in the view tag, while the layer view is looked
 * up again on every bind.
 */
package com.brirozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.Tool;
import com.brirozo.view.LayerAnimView;
import com.brirozo.view.MyProgress;
import com.brirozo.view.MyTextView;

import java.util.ArrayList;

public class PicSetFragmentAdapter extends BaseAdapter {

	private ArrayList<PaperDbBean> list;
	private Context context;
	private MyProgress progressBar = null;
	
	public class ViewHolder {
		public MyTextView title;
		public MyTextView time;
		public LayerAnimView layer;
		private ImageView icon;
	}
	
	public PicSetFragmentAdapter(Context mContext, ArrayList<PaperDbBean> list) {
		this.context = mContext;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int postion) {
		return list.get(postion);
	}
	
	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.picset_item, null);
			// This shared field is overwritten by each newly inflated row, so it only refers to
			// the last row created.
			progressBar = (MyProgress) view.findViewById(R.id.p_load);
			viewHolder.title = (MyTextView) view.findViewById(R.id.picset_title);
			viewHolder.time = (MyTextView) view.findViewById(R.id.picset_time);
			viewHolder.icon = (ImageView) view.findViewById(R.id.picset_title_img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		PaperDbBean bean = list.get(position);
		
		String imgUrl = bean.getimg1();
		
		// 组图布局
		viewHolder.layer = (LayerAnimView) view.findViewById(R.id.picset_layer);
		viewHolder.layer.isShowLayer(true);//是否显示布局
		
		int iconResource = R.layout.layer;
		int count = 0;
		String imgCount = bean.getImg_count();
		// A null or empty img_count leaves count at 0. Otherwise Integer.valueOf parses it, so
		// "12" gives 12, while a non-numeric value throws NumberFormatException.
		if (imgCount != null && !imgCount.equals("")) {
			count = Integer.valueOf(imgCount);
		}
		
		viewHolder.layer.setViewById(imgUrl, iconResource, count);
		
		// The tag background comes from Tool.getTagColor on the bean's tag colour, the tag text is
		// the tag value, and the text colour is white.
		viewHolder.layer.setLayerStyle(Tool.getTagColor(context, bean.getTagColor()), 
										bean.getTagValue(), 
										context.getResources().getColor(R.color.white));
		
		 viewHolder.title.setText(bean.gettitle());
		 viewHolder.time.setText(Tool.getDateByDot(bean.gettime()));
		 // Only "1" counts as read and uses the ico_img icon with lighter text; any other value
		 // uses s_ico_img_small and black.
		 if (bean.getread().equals("1")) {
			viewHolder.icon.setBackgroundResource(R.drawable.ico_img);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.paper_text_itemtitle)); 
			viewHolder.time.setTextColor(context.getResources().getColor(R.color.paper_text_itemtitle));
		} else {
			viewHolder.icon.setBackgroundResource(R.drawable.s_ico_img_small);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.black)); 
			viewHolder.time.setTextColor(context.getResources().getColor(R.color.black));
		}

		return view;
	}

}
