/*
 * Binds PaperDbBean items into list rows that use one of two blocks. Items with an image URL get
 * an image block with an overlaid title; items without one get a text block with title and intro.
 * Inflated rows are reused through a ViewHolder kept in the view tag, and NetLoad fetches images
 * using the row's own progress view.
 */
package com.brirozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;
import com.brirozo.view.MyProgress;
import com.brirozo.view.MyTextView;

import java.util.ArrayList;

public class SubjectListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<PaperDbBean> beans;
	
	/**
	 * Holds the views of one inflated row, so a recycled row needs no further findViewById calls.
	 */
	class ViewHolder {
		public RelativeLayout imageLay;
		public RelativeLayout textLay;
		public ImageView subjectImage;
		public MyTextView imageTitle;
		public MyTextView subjectTitle;
		public MyTextView subjectIntro;
		public MyProgress myProgress;
	}
	
	public SubjectListAdapter(Context mContext, ArrayList<PaperDbBean> beans) {
		this.mContext = mContext;
		this.beans = beans;
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.subject_item, null);
			viewHolder.imageLay = (RelativeLayout) view.findViewById(R.id.subject_image_lay);
			viewHolder.textLay = (RelativeLayout) view.findViewById(R.id.subject_text_lay);
			viewHolder.subjectImage = (ImageView) view.findViewById(R.id.subject_item_imageview);
			viewHolder.imageTitle = (MyTextView) view.findViewById(R.id.image_title);
			viewHolder.subjectTitle = (MyTextView) view.findViewById(R.id.subject_title);
			viewHolder.subjectIntro = (MyTextView) view.findViewById(R.id.subject_intro);
			viewHolder.myProgress = (MyProgress) view.findViewById(R.id.myprogress);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		String title = beans.get(position).gettitle();
		String intro = beans.get(position).getintro();
		String image = beans.get(position).getimg1();
		
		// A null or empty img1 selects the text block. Both branches set both visibilities, so a
		// row recycled from an image item to a text item, or the reverse, switches correctly.
		if (image == null || image.equals("")) { // 无图片
			viewHolder.imageLay.setVisibility(View.GONE);
			viewHolder.textLay.setVisibility(View.VISIBLE);
			// Only the visible block's text is updated; the hidden block keeps whatever text it
			// held from an earlier item.
			viewHolder.subjectTitle.setText(title);
			viewHolder.subjectIntro.setText(intro);
		} else {  // 加图片
			viewHolder.imageLay.setVisibility(View.VISIBLE);
			viewHolder.textLay.setVisibility(View.GONE);
			viewHolder.imageTitle.setText(title);
			// Passes the row's own progress view, 0 and R.drawable.default_logo_b to
			// NetLoad.loadImage along with the image URL.
			NetLoad.loadImage(mContext, viewHolder.subjectImage, image, viewHolder.myProgress, 0, R.drawable.default_logo_b);
		}
		
		return view;
	}
}
