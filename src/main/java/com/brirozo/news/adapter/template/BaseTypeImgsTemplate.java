/*
 * Builds or recycles a photo-gallery row: title, image count and a stack of image rows filled from
 * the first GroupData of a NewsGroup. getView always asks getConvertView for size 1, so the layout
 * is pics_one. initView caches the title, count, image container and styled views in a
 * PicsTypeViewHolder set as the tag. setData then walks the container's children; a child holding
 * layout_pis_single gets one full-width image, any other child gets two. Each slot takes the next
 * URL in order through getImageIndex, and loadData loads it and attaches a
 * PictureItemClickListener carrying that image's index.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.ImageIndex;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.PictureItemClickListener;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;

import java.util.List;

/**
 * 图片子块的显示- 直接调用就可以了,传入view\组数据对象\layout
 *
 */
public class BaseTypeImgsTemplate {

	/**
	 * newsGroup, its group data list (with at least one item) and that item's image list are
	 * dereferenced without checks, so each must be non-null here.
	 */
	public static View getView(View convertView, NewsGroup newsGroup , LayoutInflater layoutInflater, boolean Onlywifi ,Context context)  {
		GroupData groupData = newsGroup.getGroup_data().get(0);
		
		// imgCounts is used only in the log lines below; the layout choice does not depend on it.
		int imgCounts = groupData.getImage().size();
		MLog.i("GGG getView id="+groupData.getId());
		MLog.i("GGG getView size="+imgCounts);
		// With pic fixed at 1, getConvertView always inflates pics_one from this method.
		int pic = 1;
		AdapterUtils.PicsTypeViewHolder viewHolder;
		if (convertView == null) {
			convertView = getConvertView(layoutInflater, pic );
			viewHolder = new AdapterUtils.PicsTypeViewHolder();
			initView(viewHolder, convertView, pic);
		} else {
			// exception cast
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.PicsTypeViewHolder) {
				viewHolder = (AdapterUtils.PicsTypeViewHolder) tag;
			} else {
				convertView = getConvertView(layoutInflater, pic );
				viewHolder = new AdapterUtils.PicsTypeViewHolder();
				initView(viewHolder, convertView, pic);
			}
		}
		
		// 初始化样式
		initStyle(viewHolder,convertView);
		// 设置标题、点击监听
		viewHolder.title.setText(groupData.getShort_title());
		// Tapping the title opens the gallery at index "0", the same value used for missing
		// images.
		viewHolder.title.setOnClickListener(new PictureItemClickListener(context, groupData, "0"));
		viewHolder.imgCounts.setText(groupData.getImg_count());
		setData(context, viewHolder.imgsLayout ,groupData,layoutInflater,Onlywifi);
		return convertView;
	}

	private static void initStyle(AdapterUtils.PicsTypeViewHolder viewHolder, View view) {
		
		// 条目字体颜色
		StyleManager.getInstance().setItemTitleTextColor(viewHolder.title);
		// 条目背景颜色
		StyleManager.getInstance().setItemBackground(viewHolder.lay_1);
		// 分割直线
		StyleManager.getInstance().setItemDividLine(viewHolder.divide_line);
		// 条目间隔背景
		StyleManager.getInstance().setItemDividBackground(view);

	}

	private static void initView(AdapterUtils.PicsTypeViewHolder viewHolder, View convertView, int pic) {
		// 组图专题标题
		viewHolder.title = (TextView) convertView.findViewById(R.id.pics_type_title);
		// 组图图片张数
		viewHolder.imgCounts = (TextView) convertView.findViewById(R.id.pics_type_imgs_count);
		// 组图图片layout
		viewHolder.imgsLayout = (LinearLayout) convertView.findViewById(R.id.pics_type_imgs_layout);
		// 组图图片层
		viewHolder._count_bg = convertView.findViewById(R.id.count_bg);
		// 分割直线
		viewHolder.divide_line = convertView.findViewById(R.id.divide_line);
		// 条目布局背景
		viewHolder.lay_1 = convertView.findViewById(R.id.lay1);

		convertView.setTag(viewHolder);
	}

	/**
	 * 获取适合每个组图专题根据图片张数绘制的convertView
	 * 
	 * @param layoutInflater
	 *            布局mInflater
	 * @param size
	 *            图片张数
	 * @return
	 */
	private static View getConvertView(LayoutInflater layoutInflater, int size) {
		View view;
		// Sizes 1 to 6 map to pics_one through pics_six; any other value, including 0 or more than
		// 6, falls back to pics_one.
		switch (size) {
		case 1:
			view = layoutInflater.inflate(R.layout.pics_one, null);
			break;
		case 2:
			view = layoutInflater.inflate(R.layout.pics_two, null);
			break;
		case 3:
			view = layoutInflater.inflate(R.layout.pics_three, null);
			break;
		case 4:
			view = layoutInflater.inflate(R.layout.pics_four, null);
			break;
		case 5:
			view = layoutInflater.inflate(R.layout.pics_five, null);
			break;
		case 6:
			view = layoutInflater.inflate(R.layout.pics_six, null);
			break;
		default:
			view = layoutInflater.inflate(R.layout.pics_one, null);
			break;
		}

		return view;
	}

	// ////////////// 以下方法是设置单张,双张图片////////////////////////

	private static void setLayoutParamsSingle(Context context , ImageView imageView) {
		// 根据图片宽度确定空间大小
		RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		MLog.s("setLayoutParamsSingle:www"+imageLayout.width);
		// Width is the screen width minus 10dp on each side, and height keeps a 600:320 ratio.
		// Example: a 1080px screen at density 3 gives 10dp = 30px, width 1020 and height
		// 1020*320/600 = 544.
		int width = DeviceParameter.getIntScreenWidth() - 2 * DeviceParameter.dip2px(context, 10);
		imageLayout.width = width;
		imageLayout.height = (width*320)/600;
		imageView.setLayoutParams(imageLayout);
	}
	private static void setLayoutParamsDouble(Context context , ImageView imageView) {
		// 图片宽高
		int width = ImageUtils.getBothImageWidth();
		int height =ImageUtils. getBothImageHeight();
		// 根据图片宽度确定空间大小
		LinearLayout.LayoutParams imageLayout = new  LinearLayout.LayoutParams(width, height);
		imageView.setLayoutParams(imageLayout);
	}

	private static void loadData(Context context , ImageView img,ImageIndex iamgeIndex,GroupData groupData,boolean Onlywifi) {
		// A null ImageIndex, meaning no URL at this position, loads "" with the default drawable
		// and opens the gallery at index "0".
		if(iamgeIndex != null){
			ImageUtils.loadBitmapOnlyWifi(iamgeIndex.getUrl() ,img,Onlywifi,R.drawable.pic_default_video_picture);
			img.setOnClickListener(new PictureItemClickListener(context, groupData, iamgeIndex.getIndex()+""));
		}else{
			ImageUtils.loadBitmapOnlyWifi("" ,img,Onlywifi,R.drawable.pic_default_video_picture);
			img.setOnClickListener(new PictureItemClickListener(context, groupData, "0"));
		}

	}

	private static void setData(Context context, LinearLayout imageLayout ,GroupData groupData ,LayoutInflater layoutInflater,boolean Onlywifi) {

		// 数据加载
		List<String> imageUrls = groupData.getImage();

		int index = 0;
		MLog.i("GGG  imageUrls size="+imageUrls.size());
		MLog.i("GGG  imageLayout child size="+imageLayout.getChildCount());
		// index runs across all children: a single child uses one URL and a double child uses two.
		// Example: children single, double, double with 3 URLs use 0, then 1 and 2, then 3 and 4,
		// which are out of range and show defaults.
		for (int i = 0; i < imageLayout.getChildCount(); i++) {
			ViewGroup child = (ViewGroup) imageLayout.getChildAt(i);
			View singleView = child.findViewById(R.id.layout_pis_single);
			if (singleView != null) {
				ImageView img = (ImageView) singleView.findViewById(R.id.pics_one_img);
				setLayoutParamsSingle(context,img);
				ImageIndex iamgeIndex = getImageIndex(imageUrls, index++);
				loadData(context, img, iamgeIndex,groupData,Onlywifi);
			} else {
				// A child that has neither layout_pis_single nor layout_pis_double leaves
				// doubleView null, and the next lookup throws.
				View doubleView = child.findViewById(R.id.layout_pis_double);
				
				ImageView img1 = (ImageView) doubleView.findViewById(R.id.pics_double_img1);
				setLayoutParamsDouble(context,img1);
				loadData(context, img1, getImageIndex(imageUrls, index++) , groupData,Onlywifi);
				
				ImageView img2 = (ImageView) doubleView.findViewById(R.id.pics_double_img2);
				setLayoutParamsDouble(context,img2);
				loadData(context, img2, getImageIndex(imageUrls, index++) , groupData,Onlywifi);
			}
		}
	}
	
	/**
	 * 根据索引获取对应的ImageIndex对象
	 * @return
	 */
	private static ImageIndex getImageIndex(List<String> mImageUrls ,int index)
	{
		// Returns null for a null list or an index past its end, and loadData treats that as an
		// empty slot.
		if ((mImageUrls != null) &&(index < mImageUrls.size())) {
			String imgUrl = mImageUrls.get(index);
			// formatImage turns the URL string into the ImageIndex whose getUrl and getIndex
			// loadData uses.
			return ImageUtils.formatImage(imgUrl);
		}
		return null;
	}
}
