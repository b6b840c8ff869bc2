/*
 * Binds the home focus row: a one-off, full-width focus image read from a file supplied by
 * FocusImgManager, laid over a looping pager of the group's items. The static flag isDo limits the
 * focus image setup to a getView call made while the flag is false. A Timer then fires after the
 * configured delay and passes the focus view and fragment in a HashMap message to the static
 * handler. The handler runs doAnim, which collapses and fades the view, hides it, and forwards the
 * fragment to BaseTypeAdvert4Template's handler.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.FocusData;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.FocusImgManager;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.widget.cycleviewpager.CycleViewPager;
import com.brirozo.utils.AnimUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;
import com.nineoldandroids.animation.Animator;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseTypeFocusImgTemplate {

	/**
	 * The flag is set to true before the image path is checked, so a missing path, a missing file
	 * or an unreadable bitmap still prevents another attempt until something resets it.
	 */
	public static boolean isDo = false;
	public static View getView(View convertView, NewsGroup newsGroup,LayoutInflater inflater,
			final Context context, final BaseListFragment fragment) {
		AdapterUtils.BaseTypeFocusViewHolder2 holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeFocusViewHolder2();
			convertView = inflater.inflate(R.layout.template_base_type_focus_img, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeFocusViewHolder2) {
				holder = (AdapterUtils.BaseTypeFocusViewHolder2) tag;
			} else {
				holder = new AdapterUtils.BaseTypeFocusViewHolder2();
				convertView = inflater.inflate(R.layout.template_base_type_focus_img, null);
				initView(holder, convertView);
			}
		}
        if(!isDo){
        	//设置焦点图
            isDo = true;
            String imagePath=FocusImgManager.getInstance().getImagePath();
            if(imagePath!=null){
            	File file=new File(imagePath);
            	if(file.exists()){
			        // Sized before the bitmap is read so the focus area has its height when it
			        // becomes visible.
			        ImageUtils.setViewSize(holder.iv_big_focus, 1, 1.15625f);
			        Bitmap b = ImageUtils.readImageFromFile(file);
			        if(b!=null){
			        	FocusData focusData=FocusImgManager.getInstance().getData();
			        	
			        	// The default delay is 10 s. getShowtimes is read as seconds, so "5" gives
			        	// 5000 ms; any exception, including a null focusData or non-numeric text,
			        	// keeps 10000.
			        	long showTimes=10 * 1000;
			        	try{
			        	   showTimes=Integer.valueOf(focusData.getShowtimes())*1000;
			        	}catch (Exception e) {
			        	}
			        	holder.rl_focus.setVisibility(View.VISIBLE);
			        	holder.iv_big_focus.setImageBitmap(b);
			        	// When the current top channel's category id is "3",
			        	// BaseTypeAdvert4Template is told that the news list has a focus image.
			        	if("3".equals(ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id())){
			        		BaseTypeAdvert4Template.isNewsHasFocus=true;
			        	}
			        	//多少秒后隐藏
			        	final AdapterUtils.BaseTypeFocusViewHolder2 holder1 = holder;
			        	// Timer runs its task on its own thread, so the view is not touched here;
			        	// the task only posts to hander and then cancels the Timer after its
			        	// single run.
			        	final Timer t = new Timer();
			        	t.schedule(new TimerTask() {
			        		 @Override
			        		     public void run() {
			        		      Message msg=hander.obtainMessage();
			        		      HashMap map=new HashMap();
			        		      map.put(ADVERT1_RL, holder1.rl_focus);
			        		      map.put(BASELIST_FLAG, fragment);
			        		      msg.obj=map;
			                       hander.sendMessage(msg);
			                       t.cancel();
			        		    }
			        		},showTimes);
			        	
			        	//点击
			        	if(focusData!=null){
			        		holder.rl_focus.setOnClickListener(new NewsListItemClickListener(context,focusData.getNews_link(),focusData.getId(),focusData.getName(), new OnPreClickListener() {
								
								@Override
								public void onPreClick(View v) {
									StatisticUtils.setClickDb("HOME_FOCUS_BTN");
			        			}
							}));
			        	}
			        	//是否展示标题
			        	if(focusData!=null&&!CheckUtils.isEmptyStr(focusData.getName())&&focusData.isAllow_show_title()){
			        		holder.ll_focus_bottom.setVisibility(View.VISIBLE);
			        		holder.tv_focus_bottom_title.setText(focusData.getName());
			        	}else{
			        		holder.ll_focus_bottom.setVisibility(View.GONE);
			        	}
	        		}else{
	        			// A file that exists but cannot be decoded hides the focus area.
	        			holder.rl_focus.setVisibility(View.GONE);
	        		}
            	}
            }
        }
        
		// From here on, binding runs on every call, whether or not the focus image was set up.
		if (newsGroup == null) {
			holder.mViewPager.setVisibility(View.GONE);
			return convertView;
		} else {
			holder.mViewPager.setVisibility(View.VISIBLE);
		}
		List<GroupData> newsList = newsGroup.getGroup_data();
		if (CheckUtils.isEmptyList(newsList)) {
			return convertView;
		}

		// 是否循环
		holder.mViewPager.setCycle(true);
		holder.mViewPager.setData(newsList, new CycleViewPager.ImageCycleViewListener() {

			@Override
			public void onImageClick(final GroupData data,final int position, View v) {
				new NewsListItemClickListener(context,data, new OnPreClickListener() {

					@Override
					public void onPreClick(View v) {
						// The position is logged 1-based, so page index 0 logs
						// HOME_CYCLE_FOCUS_BTN_1; advert items also log an ad click with the
						// current millisecond time.
						StatisticUtils.setClickDb("HOME_CYCLE_FOCUS_BTN_" + (position + 1));
						if("advert".equals(data.getType())){
							StatisticUtils.setAdvertDb(
									"AD"
									, data.getId()
									, data.getShort_title()
									, System.currentTimeMillis()+""
									, "CLICK");
						}
					}
				}).onClick(v);
			}
		});
		return convertView;
	}

	private static void initView(AdapterUtils.BaseTypeFocusViewHolder2 holder, View convertView) {
		holder.mViewPager = (CycleViewPager) convertView
				.findViewById(R.id.pic1_type3_viewPager);
		holder.iv_big_focus = (ImageView) convertView.findViewById(R.id.iv_big_focus);
		holder.rl_focus = (RelativeLayout) convertView.findViewById(R.id.rl_focus);
		holder.ll_focus_bottom=(LinearLayout) convertView.findViewById(R.id.ll_focus_bottom);
		holder.tv_focus_bottom_title=(TextView) convertView.findViewById(R.id.tv_focus_bottom_title);
		convertView.setTag(holder);
	}
	
	/**
	 * These keys link the map built in the Timer task to the lookups in doAnim.
	 */
	private static final String ADVERT1_RL="advert1_rl";
	private static final String BASELIST_FLAG="baselist";
    
	/**
	 * A Handler made with no Looper argument binds to the looper of the thread that first
	 * initialises this class, and doAnim runs on that thread.
	 */
	static Handler hander=new Handler(){
		 public void handleMessage(android.os.Message msg) { 
			 HashMap map=(HashMap) msg.obj;
			 doAnim(map);
		 };
	};
	
	/**
	 * Collapses the focus view over 500 ms and starts its fade from alpha 1 to 0 at the moment the
	 * collapse begins. When the collapse ends, the view is hidden and made non-clickable. If a
	 * fragment was passed, it is then sent as message 101 to BaseTypeAdvert4Template's handler.
	 */
	private static void doAnim(HashMap map) {
		final RelativeLayout view=(RelativeLayout) map.get(ADVERT1_RL);
		final BaseListFragment fragment=(BaseListFragment) map.get(BASELIST_FLAG);
		if(view!=null){
			AnimUtils.collapse(view,
					  500, ((int)  DeviceParameter.getScreenWidth()/2), new LinearInterpolator(), new  Animator.AnimatorListener() {
					    @Override
					    public void  onAnimationStart(Animator animation) {
					    	AnimUtils.alphaAnim(view, 1, 0, 800, 200, null);
					    }
					    
					    @Override
					    public void  onAnimationRepeat(Animator animation) {
					    }
					    
					    @Override
					    public void  onAnimationEnd(Animator animation) {
					    	view.setVisibility(View.GONE);
					    	view.setClickable(false);
					    	
					    	if(fragment!=null){
					    		Message msg=new Message();
					    		msg.obj=fragment;
					    		msg.what=101;
								BaseTypeAdvert4Template.hander.sendMessage(msg);
					    	}
					    	
					    }
					    
					    @Override
					    public void  onAnimationCancel(Animator animation) {
					    }
		});
			
		}
	}
}
