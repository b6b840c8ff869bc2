/*
 * Builds the app-wide launch list at process start and wires push-notification clicks to a news
 * screen. onCreate first fills a fixed list of label/Intent pairs, which getItems hands out, and
 * then registers a click handler with the push agent. When a tapped push carries a non-empty
 * custom payload, it is appended to Value.url_push and fetched as a PushBean by a GET request. On
 * success, the bean's fields are copied into a PaperDbBean and PushActivity is opened with it. On
 * failure, a no-network toast is shown.
 */
package com.brirozo.activity;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.bean.ListItemBean;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.bean.PushBean;
import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class Application extends android.app.Application{
	/**
	 * Filled once in onCreate; getItems returns this same list object, so changes made by a caller
	 * are seen by every other caller.
	 */
	private List<ListItemBean> items = new ArrayList<ListItemBean>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		initMainItems();
		//开启友盟的推送功能
		openPushMsg();
	}

	/**
	 * 开启友盟的推送功能，设置友盟的回调函数
	 */
	private void openPushMsg() {
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				//bid表示推送的消息的具体内容
				final String bid = msg.custom;
				// A null or empty payload carries no article id, so no request is made; otherwise
				// the URL would be Value.url_push with nothing after it.
				if(bid == null||bid.equals("")){
					return;
				}
				//获取推送消息对应的新闻
				String url = Value.url_push+bid;
				// The request is asynchronous; exactly one of the two listeners below runs when it
				// completes, after dealWithCustomAction has already returned.
				NetLoad.loadGetGson(getApplicationContext(),PushBean.class,
						new Response.Listener<PushBean>(){
					//请求成功
							@Override
							public void onResponse(PushBean beans) {
								// A null response or an empty id means there is nothing to show,
								// so no screen is opened.
								if(beans==null||beans.getId().isEmpty()){
									return;
								}
								//显示推送消息的内容
								Intent intent = new Intent(getApplicationContext(),PushActivity.class);
								// The activity is started from the Application context rather than
								// an Activity, and Android requires a new task in that case.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//增加标记，防止报异常
								PaperDbBean bean = new PaperDbBean();
								bean.setid(beans.getId());
								bean.settitle(beans.getTitle());
								bean.setintro(beans.getIntro());
								// The push date is stored in the bean's time field; only id,
								// title, intro, time and content are filled.
								bean.settime(beans.getDate());
								bean.setcontent(beans.getContent());
								//在startActivity()方法内传入intent，intent里面放入了bean
								intent.putExtra("pushBean",bean);
								startActivity(intent);
							}
				},
				//请求失败
				new  Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								// Any failure, whatever its cause, shows the same no_net message.
								Tool.toast(getApplicationContext(),getResources().getString(R.string.no_net));
							}
						},url);
			}
		};
		//设置友盟自定义的消息显示
		PushAgent.getInstance(this).setNotificationClickHandler(notificationClickHandler);
	}

	/**
	 * Entries appear in getItems in the order they are added here; each Intent is bound to the
	 * application context.
	 */
	private void initMainItems() {
		items.add(new ListItemBean("Volley", new Intent(this, TestActivity.class)));
		items.add(new ListItemBean("Listtime", new Intent(this, ListtimeActivity.class)));
		items.add(new ListItemBean("Listpic", new Intent(this, ListpicActivity.class)));
		items.add(new ListItemBean("GifImageView", new Intent(this, GifImageViewActivity.class)));
		items.add(new ListItemBean("ScrollBottomView", new Intent(this, ScrollBottomViewActivity.class)));
		items.add(new ListItemBean("ViewPagerAnimation", new Intent(this, ViewPagerActivity.class)));
		items.add(new ListItemBean("DataBase", new Intent(this, DataBaseActivity.class)));
		items.add(new ListItemBean("Navigation", new Intent(this, NavigationActivity.class)));
		items.add(new ListItemBean("RightIn", new Intent(this, RightInActivity.class)));
		items.add(new ListItemBean("GlobalTime", new Intent(this, GlobalTimeActivity.class)));
		items.add(new ListItemBean("GlobalTimeDetail", new Intent(this, GlobalTimeDetailActivity.class)));
		items.add(new ListItemBean("PaperDetail", new Intent(this, PaperDetailActivity.class)));
		items.add(new ListItemBean("SubjectActivity", new Intent(this, SubjectActivity.class)));
		items.add(new ListItemBean("PaperActivityForVP", new Intent(this, PaperActivity.class)));
		items.add(new ListItemBean("PicActivity", new Intent(this, PicActivity.class)));
		items.add(new ListItemBean("Set", new Intent(this, SetActivity.class)));
		items.add(new ListItemBean("CollectActivity", new Intent(this, CollectActivity.class)));
	}

	public List<ListItemBean> getItems() {
		return items;
	}
}
