/*
 * Shows the articles of one topic, chosen by the id and title passed in the starting Intent, in a
 * scrolling list with a floating clock beside the scrollbar. Each resume first fills the list from
 * the local ORMLite table. It then posts the topic id to the server, stores any returned rows and
 * reloads from the table, so the list is only ever filled from the database. Parallel time lists
 * are rebuilt with every reload and give the clock one hour, minute and date per list position.
 * List callbacks move the clock, animate its hands, show or hide it, and open an article.
 */
package com.brirozo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.adapter.SubjectListAdapter;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.bean.PaperResponseBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.ExtendedListView;
import com.brirozo.view.HeadBannerView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.message.PushAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubjectActivity extends Activity implements
		ExtendedListView.OnPositionChangedListener, AdapterView.OnItemClickListener, HeadBannerView.OnclickHeadMenuListener{

	private ExtendedListView listView;
	private FrameLayout clockLayout;

	/**
	 * Parallel lists indexed by list position: index 0 holds the time at rebuild, indexes 1 to n
	 * hold the times of beans 0 to n-1, and the last index holds the rebuild time again; months
	 * are zero-based, as in Time.
	 */
	private ArrayList<Integer> hourList;
	private ArrayList<Integer> minList;
	private ArrayList<Integer> dayList;
	private ArrayList<Integer> monthList;
	private ArrayList<Integer> yearList;
	/**
	 * Holds 1 when that entry falls on today's month and day in the current year, else 0; this
	 * chooses between the time-only clock face and the dated one.
	 */
	private ArrayList<Integer> isTodatList;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<PaperDbBean>beans;
	private SubjectListAdapter adapter;
	private String id;
	private String title;
	private HeadBannerView headview;
	private DatabaseHelper databaseHelper;
	private Dao<PaperDbBean,Integer>paperDbDao;
	
	/**
	 * Default header image, replaced by the first bean's topic image on a non-refresh reload.
	 */
	private String topUrl="http://img.news.example/attachment2010/2015/0312/20150312090517762.jpg";
	
	/**
	 * Hides the clock with an animation; onLodingStageChanged queues this message with a
	 * one-second delay so the clock lingers after scrolling stops.
	 */
	private Handler mHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Animation animation = AnimationUtils.loadAnimation(SubjectActivity.this, R.anim.clock_out);
			clockLayout.startAnimation(animation);
			clockLayout.setVisibility(View.GONE);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_subject);

		initViews();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cached rows are shown first so the list is not empty while the request below is in
		// flight.
		loadLocalDate(false);
		loadDate(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper taken in initViews; ORMLite counts helper users, so each getHelper
		// needs one matching releaseHelper.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
	
	private void loadDate(final boolean isRefresh) {
		
		// A detector result of 0 is treated as no connection, and no request is sent.
		if (Tool.NetworkDetector(this) == 0) {
			Tool.toast(this, getResources().getString(R.string.no_net));
		} else {
			Map<String, String> map = new HashMap<String, String>();
			// The server selects the topic's articles by this id.
			map.put("id", id);

			NetLoad.loadPostGson(this, PaperResponseBean.class,
					new Response.Listener<PaperResponseBean>() {

						@Override
						public void onResponse(PaperResponseBean response) {
							
							// A null or empty data array leaves the table unchanged and only shows
							// a toast.
							if(response.getData()!=null && response.getData().length>0){
								
								ArrayList<PaperDbBean> paperDbBeans=Tool.parseNetData(response);
								Tool.insertPaperDB(paperDbBeans, paperDbDao);
								// Rows are stored before reloading, so the list shows the whole
								// table for this topic, including rows cached by earlier loads,
								// not only this response.
								loadLocalDate(isRefresh);

							}else{
								Tool.toast(SubjectActivity.this, getResources().getString(R.string.nodata));
							}
							

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Tool.toast(SubjectActivity.this, getResources().getString(R.string.error_net));

						}

					}, Value.url_zhuantilist, map);

		}
	}
	
	
	/**
	 * 加载本地数据
	 */
	private void loadLocalDate(boolean isRefrsh) {
		try {
			beans.clear();
			// Only this topic's rows, newest first by the time column.
			ArrayList<PaperDbBean> paperDbBeans= (ArrayList<PaperDbBean>) paperDbDao.queryBuilder().orderBy("time",false).where().eq("zhuanti_id", id).query();
			for(int i=0;i<paperDbBeans.size();i++){
				beans.add(paperDbBeans.get(i));
			}
			// The time lists must be rebuilt before notifying the adapter, since the clock reads
			// them by list position.
			getTimeList();
			adapter.notifyDataSetChanged();
			// On a pull refresh the header image is left as it is; otherwise the first, newest
			// bean's topic image, when present, replaces it.
			if(beans !=null && beans.size()>0 && beans.get(0).getZhuantiTopImage()!=null &&!isRefrsh){
				topUrl=beans.get(0).getZhuantiTopImage();
				NetLoad.setTopImg(SubjectActivity.this, topUrl, R.drawable.default_logo_b, listView);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		
		// Must be set before any load, since both the query and the request filter by this id.
		id=getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("title");
		listView = (ExtendedListView) findViewById(R.id.list);
		
		hourList = new ArrayList<Integer>();
		minList = new ArrayList<Integer>();
		dayList = new ArrayList<Integer>();
		monthList = new ArrayList<Integer>();
		yearList = new ArrayList<Integer>();
		isTodatList = new ArrayList<Integer>();
		
		beans=new ArrayList<PaperDbBean>();

		// Adapter and list are bound to the same beans list that later loads mutate.
		adapter=new SubjectListAdapter(SubjectActivity.this, beans);
		listView.setAdapter(adapter);
		listView.setOnPositionChangedListener(this);
		listView.setOnItemClickListener(this);
		
		clockLayout = (FrameLayout) findViewById(R.id.clock);
		// The clock stays hidden until the list reports a non-zero loading stage.
		clockLayout.setVisibility(View.GONE);

		// The default image shows at once and may be replaced after the local load.
		NetLoad.setTopImg(SubjectActivity.this, topUrl, R.drawable.default_logo_b, listView);
		databaseHelper = OpenHelperManager.getHelper(this,
				DatabaseHelper.class);
		
		try {
			// On failure the exception is only printed and paperDbDao stays null.
			paperDbDao=databaseHelper.getPaperBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		headview=(HeadBannerView) findViewById(R.id.head_menu_view);
		headview.addButton(R.drawable.ico_back_w, 1, 1);
		headview.setCenterText(title,R.color.white);
		headview.setCenterBottomLine(R.color.red);
		headview.setBackgroundColor(R.color.black);
		// onclickHeadMenu finishes the activity when it is called with 1 as its first value.
		headview.setOnclickHeadMenuListener(this);

		
	}

	/**
	 * 获取当前时间、每条新闻的时间，最后再加上当前时间
	 */
	private void getTimeList() {
		
		// One timestamp serves both the head and tail entries, so they match.
		long curTime = System.currentTimeMillis();
		hourList.clear();
		minList.clear();
		dayList.clear();
		monthList.clear();
		yearList.clear();
		isTodatList.clear();
		
		
		// for head time,like top banner
		Time time = new Time();
		time.set(curTime);
		hourList.add(time.hour); // hour
		minList.add(time.minute);// minute
		dayList.add(time.monthDay); // date
		monthList.add(time.month);// month
		yearList.add(time.year);// year
		isTodatList.add(1);
		
		for (int i = 0; i < beans.size(); i++) {
			String timeStr = beans.get(i).gettime();

			// Bean time strings are parsed as epoch milliseconds, as Time.set expects.
			long timelong = Long.parseLong(timeStr);
			time.set(timelong);
			hourList.add(time.hour); // hour
			minList.add(time.minute);// minute
			dayList.add(time.monthDay); // date
			monthList.add(time.month);// month
			yearList.add(time.year);// year
			// Entries from another year are never marked as today; isToday itself compares only
			// month and day.
			isTodatList.add(time.year == yearList.get(0) ? isToday(time.monthDay, time.month) : 0);
		}

		// The tail entry makes the lists hold beans.size() + 2 values.
		Time time2 = new Time();
		time2.set(curTime);
		hourList.add(time2.hour); // hour
		minList.add(time2.minute);// minute
		dayList.add(time2.monthDay); // date
		monthList.add(time2.month);// month
		yearList.add(time2.year);// year
		isTodatList.add(1);
	}

	@Override
	public void onPositionChanged(final ExtendedListView listView, int position,
			View scrollBarPanel) {

		TextView datestr = (TextView) findViewById(R.id.clock_digital_date);
		TextView oldDateStr = (TextView) findViewById(R.id.clock_old_time);
		TextView oldDayStr = (TextView) findViewById(R.id.clock_old_day);
		TextView timeStr = (TextView) findViewById(R.id.clock_digital_time);

		// Position is used directly as the index, so position 0 reads the head entry and position
		// k+1 reads beans[k].
		int hour = hourList.get(position);
		int min = minList.get(position);
		int day = dayList.get(position);
		// Time months run from 0 to 11, so 1 is added for display.
		int month = monthList.get(position) + 1;

		String oldStr;
		// The hour is shown on a 12-hour face: 15 becomes 3 PM, 12 stays 12 PM, and 0 stays 0 AM.
		if (hour >= 12) {
			if (hour > 12) {
				hour -= 12;
			}
			datestr.setText("PM");
			oldStr = "PM";
		} else {
			datestr.setText("AM");
			oldStr = "AM";
		}

		// Minutes are zero-padded, giving 9:05 rather than 9:5.
		String tmpstr = hour + ":" + (min < 10 ? "0" + min : String.valueOf(min));

		oldStr += " " + tmpstr;

		// Today's entries show only the time; older ones show the AM/PM time plus month and day,
		// such as 3月12日.
		if (isTodatList.get(position) == 1) {
			oldDateStr.setVisibility(View.GONE);
			oldDayStr.setVisibility(View.GONE);

			datestr.setVisibility(View.VISIBLE);
			timeStr.setVisibility(View.VISIBLE);
			timeStr.setText(tmpstr);
		} else {
			datestr.setVisibility(View.GONE);

			oldDateStr.setVisibility(View.VISIBLE);
			oldDayStr.setVisibility(View.VISIBLE);

			oldDateStr.setText(oldStr);
			oldDayStr.setText(month + "月" + day + "日");
			timeStr.setVisibility(View.GONE);
		}

		// Each hand rotates from the angle kept in lastTime to this entry's angle.
		RotateAnimation[] tmp = computeAni(min, hour);
		ImageView minView = (ImageView) findViewById(R.id.clock_face_minute);
		minView.startAnimation(tmp[0]);
		ImageView hourView = (ImageView) findViewById(R.id.clock_face_hour);
		hourView.setImageResource(R.drawable.clock_hour_rotatable);
		hourView.startAnimation(tmp[1]);
	}

	/**
	 * Compares only against the current month and day; the caller checks the year.
	 */
	private int isToday(int day, int month) {
		long curTime = System.currentTimeMillis();
		Time time = new Time();
		time.set(curTime);
		if (time.month == month && time.monthDay == day)
			return 1;
		return 0;
	}

	@Override
	public void onScollPositionChanged(View scrollBarPanel, int top) {
		// The clock's top margin follows the top offset reported by the list, keeping it level
		// with the scrollbar panel.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) clockLayout
				.getLayoutParams();
		layoutParams.setMargins(0, top, 0, 0);
		clockLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void onLoadingChanged() {
		// Passing true makes loadLocalDate keep the current header image.
		loadDate(true);
	}

	/**
	 * Angles in degrees last given to the minute and hour hands, starting at 0; each new animation
	 * starts from here so the hands move on from where they stopped.
	 */
	private float[] lastTime = { 0, 0 };

	private RotateAnimation[] computeAni(int min, int hour) {

		RotateAnimation[] rtnAni = new RotateAnimation[2];

		float[] timef = computMinAndHour(min, hour);

		System.out.println("min===" + timef[0] + " hour===" + timef[1]);

		RotateAnimation ra = new RotateAnimation(lastTime[0], timef[0],
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Filling before and after holds the hand at its end angle once the 800 ms rotation is
		// over.
		ra.setFillAfter(true);
		ra.setFillBefore(true);
		ra.setDuration(800);
		rtnAni[0] = ra;

		lastTime[0] = timef[0];

		RotateAnimation ra2 = new RotateAnimation(lastTime[1], timef[1],
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ra2.setFillAfter(true);
		ra2.setFillBefore(true);
		ra2.setDuration(800);
		rtnAni[1] = ra2;

		lastTime[1] = timef[1];

		return rtnAni;
	}

	private float[] computMinAndHour(int currentMinute, int currentHour) {

		// Values are degrees, 6 per minute and 30 per hour: 3:20 gives 120 for the minute hand and
		// 90 for the hour hand, which ignores the minutes.
		float minuteRadian = (float) (currentMinute * 6);

		float hourRadian = (float) (currentHour * 30);

		float[] rtn = { minuteRadian, hourRadian };
		return rtn;
	}

	@Override
	public void onLodingStageChanged(int state) {
		// Cancels any pending hide, so each stage change restarts or stops the one-second
		// countdown.
		mHandler.removeMessages(0);
		// Stage 0 hides the clock after one second; any other stage shows it, animating only when
		// it was hidden.
		if (state == 0) {
			mHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			if (clockLayout.getVisibility() == View.GONE) {
				clockLayout.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(SubjectActivity.this, com.brirozo.news.R.anim.activity_vertical_margin);
				clockLayout.startAnimation(animation);
			} 
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not a bean row; position p passes beans from index p-1 to the end, so the
		// detail screen gets the clicked article first, followed by the rest.
		if(position>0){
			
			
			Intent intent=new Intent(SubjectActivity.this,PaperDetailActivity.class);
			ArrayList<PaperDbBean> list =new ArrayList<PaperDbBean>();
			for(int i=position-1;i<beans.size();i++){
				list.add(beans.get(i));
			}
			intent.putExtra("beans", list);
			intent.putExtra("title", "新闻推荐");
			intent.putExtra("from", 0);
			startActivity(intent);
			
			
		}else{
			return;
		}
		
		
	}

	@Override
	public void onclickHeadMenu(int lor, int num) {
		// Only 1 is handled, closing the screen; other values do nothing.
		switch (lor) {
		case 1:
			finish();
			break;
			
		default:
			break;
		}
		
	}

}
