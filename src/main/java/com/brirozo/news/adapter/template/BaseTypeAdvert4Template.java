/*
 * Builds or reuses the list row for an advert group. It binds the first GroupData's picture and
 * tag text, reports an impression on each bind and logs a statistic on each click. The static
 * flags NOANIMATION and isNewsHasFocus are shared by every row. While NOANIMATION is false,
 * category "3" adverts start hidden, and each bind posts the row's container to the static handler
 * from a zero-delay Timer; doAnim then expands it to a height derived from the screen width. The
 * first doAnim call sets NOANIMATION, so the expand plays once until the flag is cleared, and
 * later binds just show the advert.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.ADManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.utils.AnimUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;
import com.nineoldandroids.animation.Animator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 列表广告条目
 * 
 */
public class BaseTypeAdvert4Template {
	/**
	 * Message codes for the handler below: 100 carries the advert container View to animate, 101
	 * carries a BaseListFragment whose visible rows are searched for the advert.
	 */
	public static final int INT_ADVERT_ANIMATION_MESSAGE=100;
	public static final int INT_ADVERT_ANIMATION_MESSAGE_FROM_ADVERT1=101;
	public static boolean  NOANIMATION=false;
	public  static boolean  isNewsHasFocus=false;
	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class, so
	 * messages sent from the Timer's background thread are handled on that thread, where the view
	 * changes happen.
	 */
	static Handler hander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INT_ADVERT_ANIMATION_MESSAGE:
				View view=(View)msg.obj;
				doAnim(view);
				break;
			case INT_ADVERT_ANIMATION_MESSAGE_FROM_ADVERT1:
				// Any exception from the cast or the list lookup is caught and the message is
				// dropped without animating, for example when obj is not a BaseListFragment.
				try {
					BaseListFragment baseListFragment=(BaseListFragment)msg.obj;
					updateView(baseListFragment);
				} catch (Exception e) {
				}
				break;
			}
		}
	};
	/**
	 * Returns convertView when its tag is already an advert holder; any other recycled view
	 * belongs to a different template and is replaced by a fresh inflation. With a null group or
	 * empty group data, the row is returned as the recycled view left it.
	 */
	public static View getView(View convertView, final NewsGroup newsGroup,
			LayoutInflater inf, boolean isOnlyWifi,Context context) {
		
		AdapterUtils.BaseTypeAdvert4ViewHolder holder = null;
		float imgRatio=5.0f;
		if (null == convertView) {
			holder = new AdapterUtils.BaseTypeAdvert4ViewHolder();
			convertView = inf.inflate(R.layout.template_base_type_advert4, null);
			initView(holder, convertView);
		}else {
			Object tag=convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeAdvert4ViewHolder) {
				holder=(AdapterUtils.BaseTypeAdvert4ViewHolder)tag;
			}else{
				holder = new AdapterUtils.BaseTypeAdvert4ViewHolder();
				convertView = inf.inflate(R.layout.template_base_type_advert4, null);
				initView(holder, convertView);
			}
		}
		// The container is looked up on every bind instead of in initView, so the holder's
		// reference always matches the view being returned.
		holder.mAdvert=(RelativeLayout)convertView.findViewById(R.id.template_advert4);
		initStyle(holder, convertView);
		if (null != newsGroup){
			List<GroupData> groupDatas = newsGroup.getGroup_data();
			if (CheckUtils.isNoEmptyList(groupDatas)) {
				final GroupData groupData = groupDatas.get(0);

				// Stays empty when the item has no images; only the first image is ever shown, and
				// the Wi-Fi rule comes from the global App.isOnlyWifiForList.
				String image="";
				if (CheckUtils.isNoEmptyList(groupData.getImage())) {
					image = groupData.getImage().get(0);
				}
				String tag = groupData.getTags();
				if (CheckUtils.isNoEmptyStr(tag)) {
					holder.mTag.setVisibility(View.VISIBLE);
					holder.mTag.setText(tag);
				} else {
					holder.mTag.setVisibility(View.GONE);
				}
				// 加载圖片
				ImageUtils.loadBitmapOnlyWifi(image, holder.mImg,App.isOnlyWifiForList, R.drawable.pic_default_advert,imgRatio);
				// 分类为3且尚未播放展开动画时先隐藏广告
				if (!NOANIMATION && "3".equals(groupData.getCategory_id())){
					holder.mAdvert.setVisibility(View.GONE);
				} else {
					holder.mAdvert.setVisibility(View.VISIBLE);
				}
				// The pre-click callback passed to NewsListItemClickListener logs the advert id,
				// its short title and the current epoch milliseconds as text.
				convertView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
					
					@Override
					public void onPreClick(View view) {
						StatisticUtils.setAdvertDb("AD", groupData.getId(), groupData.getShort_title(), System.currentTimeMillis()+"", "CLICK");
					}
				}));
				
				// Each bind that passes this check creates its own Timer thread. The task runs
				// once with no delay, hands the container to the handler, which does the view
				// work, and cancels its Timer so the thread ends; once doAnim has set NOANIMATION,
				// no timer is created.
				if (!NOANIMATION && !isNewsHasFocus){
					final AdapterUtils.BaseTypeAdvert4ViewHolder advertHolder=holder;
					final Timer t = new Timer();
					t.schedule(new TimerTask() { // run when the times up
								@Override
								public void run() {
									Message msg = hander.obtainMessage();
									msg.obj = advertHolder.mAdvert;
									msg.what = INT_ADVERT_ANIMATION_MESSAGE;
									hander.sendMessage(msg);
									t.cancel();
								}
							}, 0);
				}
				// An impression is reported on every bind, including each time a recycled row is
				// rebound to the same advert.
				ADManager.getInstance().invokeImpressionNewsList(groupData);
			}
		}
		return convertView;
	}
	
	/**
	 * 初始化样式
	 * 
	 * @param holder
	 * @param convertView
	 */
	private static void initStyle(AdapterUtils.BaseTypeAdvert4ViewHolder holder,View convertView) {
	}
	
	/**
	 * 初始化控件
	 * 
	 * @param holder
	 * @param convertView
	 */
	private static void initView(AdapterUtils.BaseTypeAdvert4ViewHolder holder,
			View convertView) {
		holder.mImg = (MyImageView) convertView.findViewById(R.id.img);
		holder.mTag = (TextView) convertView.findViewById(R.id.tag);
		holder.mLine=convertView.findViewById(R.id.line);
		convertView.setTag(holder);
	}
	
	/**
	 * 在列表中查找广告条目并执行展开动画
	 * 
	 * @param baseListFragment
	 */
	private static void updateView(BaseListFragment baseListFragment){
		ListView listView =null;
		if (baseListFragment != null) {
			listView =baseListFragment.getListView().getListView();
		}
		if (listView != null) {
			AdapterUtils.BaseTypeAdvert4ViewHolder viewHolder=getAdvert4View(listView, NewsSingleItemAdapter.advert4_postion);
			if (viewHolder != null ){
				doAnim(viewHolder.mAdvert);
			
			}
		}
	}
	/**
	 * Only the first call animates, because it sets NOANIMATION before starting, and later
	 * messages fall to the else branch and only make the view visible. The expand runs for 300 ms
	 * from height 0 to getWidgetHeight on an accelerating curve, and when it starts, a 1000 ms
	 * fade from alpha 0 to 1 runs alongside it.
	 */
	private static void doAnim(View view ){
		if(!NOANIMATION){
			NOANIMATION=true;
			view.setVisibility(View.VISIBLE);
			AnimUtils.expandView(view, 300, 0, getWidgetHeight(view), new AccelerateInterpolator(), new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
					AnimUtils.alphaAnim(view, 0, 1, 1000, 0, null);
				}
				
				@Override
				public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
				}
				
				@Override
				public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
				}
				
				@Override
				public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
				}
			});
		} else {
			view.setVisibility(View.VISIBLE);
		}
	
	}
	
	/**
	 * 按屏幕宽度和1080:216的比例计算广告高度
	 * 
	 * @param view
	 * @return
	 */
	private static int getWidgetHeight(View view){
		
		// The padding is subtracted from both sides. Example: a 1080 px wide screen with 20 px
		// padding gives widthOfShow 1040, and the height is 1040 × 216 / 1080 = 208 px.
		int widthOfShow=(int) DeviceParameter.getScreenWidth()-App.getInstance().getResources().getDimensionPixelSize(R.dimen.news_list_item_advert_pading)*2;
		float hegihtProportion=216.0f;
		float widthProportion=1080.0f;
		return (int)(widthOfShow*hegihtProportion/widthProportion);
	}
	
	/**
	 * 从指定位置开始查找列表中第一个广告条目的holder
	 * 
	 * @param listView
	 * @param firstPostion
	 * @return
	 */
	private static AdapterUtils.BaseTypeAdvert4ViewHolder getAdvert4View(ListView listView,int firstPostion){
		AdapterUtils.BaseTypeAdvert4ViewHolder viewHolder=null;
		// firstPostion is compared with, and used as an index into, the visible children. A value
		// above the child count restarts the search at 0, so with 8 children a value of 10 scans
		// children 0 to 7; a value equal to the count scans nothing and null is returned.
		if (firstPostion > listView.getChildCount()) {
			firstPostion=0;
		}
		for (int i = firstPostion; i < listView.getChildCount(); i++) {
			View parentView = listView.getChildAt(i);
			// Advert rows are recognised by the holder tag that initView sets, and the first match
			// from the start index wins.
			if(parentView.getTag()instanceof AdapterUtils.BaseTypeAdvert4ViewHolder){
				viewHolder=((AdapterUtils.BaseTypeAdvert4ViewHolder)parentView.getTag());
				break;
			}
		}
		return viewHolder;
	}

}
