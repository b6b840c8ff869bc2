/*
 * Shows a list of titles from the hq_panel_icon string array in an ExtendedListView, with a clock
 * overlay that follows the list's scroll panel. The list reports a time index through
 * onPositionChanged, which writes a digital time and rotates the minute and hour hands, and a
 * vertical offset through onScollPositionChanged, which moves the clock. lastTime carries the
 * previous hand angles from one computeAni call to the next, so each rotation starts where the
 * last one ended.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.adapter.ListAdapter;
import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;
import com.brirozo.view.ExtendedListView;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ListtimeActivity extends Activity implements  ExtendedListView.OnPositionChangedListener {

	ExtendedListView extendedListView;

	/**
	 * The clock overlay moved by onScollPositionChanged.
	 */
	FrameLayout clockLayout;

	List<String> list = new ArrayList<String>();
	
	private static final String URL1 = "http://img.news.example/attachment2010/2015/0312/20150312090517762.jpg";
	private static final String URL2 = "http://gdown.baidu.com/data/wisegame/86ad7bc264a4e5d6/baidushoujizhushou_16785204.apk";
	
	private static final String URL = "http://comment.news.example/api";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listtime);
		setView();
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}
	
	private void setView(){
		extendedListView = (ExtendedListView)findViewById(R.id.list);

		clockLayout = (FrameLayout) findViewById(R.id.clock);

		// A cache color hint of 0 keeps the cached background transparent while scrolling.
		extendedListView.setCacheColorHint(0);

		// Must be registered so the list can drive the clock's position, text and hands.
		extendedListView.setOnPositionChangedListener(this);

		String[] titleArr = null;
		titleArr = getResources().getStringArray(com.brirozo.news.R.array.hq_panel_icon);
		
		// Copies every title in array order; an empty array gives an empty list.
		for(int i = 0; i < titleArr.length; i++){
			list.add(titleArr[i]);
		}
		ListAdapter li = new ListAdapter(this, list);
		extendedListView.setAdapter(li);
		// Hands URL1, the default_logo_b drawable and the list view to NetLoad.setTopImg.
		NetLoad.setTopImg(this, URL1, R.drawable.default_logo_b, extendedListView);
	}
	
	
	/* (non-Javadoc)
	 * @see com.brirozo.view.ExtendedListView.OnPositionChangedListener#onLoadingChanged()
	 */
	@Override
	public void onLoadingChanged() {
		
	}

	/* (non-Javadoc)
	 * @see com.brirozo.view.ExtendedListView.OnPositionChangedListener#onLodingStageChanged(int)
	 */
	@Override
	public void onLodingStageChanged(int newStage) {
	}

	
	@Override
	public void onPositionChanged(ExtendedListView absListView, int timeIndex,
			View scrollBarPanel) {
		
		
		// timeIndex feeds both the hour and the minute parts of the display.
		int hour = timeIndex;
		String tmpstr = "";
		TextView datestr = (TextView)findViewById(R.id.clock_digital_date);
		
		// Above 12 the hour is reduced by 12 and the date text becomes "PM"; at 12 or below the
		// date text keeps its current value.
		if(hour > 12) {
			hour -= 12;
			datestr.setText("PM");
			tmpstr = " " + tmpstr;
		} else {
			// Hours 1 to 9 get a leading space so they line up with two-digit hours; 0, 10, 11 and
			// 12 get none.
			if(hour > 0 && hour < 10) {
				tmpstr = " " + tmpstr;
			}
		}
		// With timeIndex 15 this gives hour 3 and the text " 3:15"; with timeIndex 7 it gives "
		// 7:7"; with 12 it gives "12:12".
		tmpstr = tmpstr + hour + ":" + timeIndex;
		
		TextView time = (TextView) findViewById(R.id.clock_digital_time);
		time.setText(tmpstr);
		
		
		
		// The minute angle comes from timeIndex and the hour angle from the reduced hour, so for
		// 15 they are 90 and 90 degrees.
		RotateAnimation[] tmp = computeAni(timeIndex, hour);  
		
		ImageView minView = (ImageView) findViewById(R.id.clock_face_minute);
		minView.startAnimation(tmp[0]);
		
		
		ImageView hourView = (ImageView) findViewById(R.id.clock_face_hour);
		// The rotatable hour image is set before its animation starts.
		hourView.setImageResource(R.drawable.clock_hour_rotatable);
		hourView.startAnimation(tmp[1]);
	}

	@Override
	public void onScollPositionChanged(View scrollBarPanel, int x) {
		
		// The cast needs the clock's parent to give it MarginLayoutParams.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)clockLayout.getLayoutParams();
		
		// x becomes the clock's top margin, so the clock tracks the vertical position the list
		// reports.
		layoutParams.setMargins(0, x, 0, 0);
		clockLayout.setLayoutParams(layoutParams);
	}
	
	
	/**
	 * End angles of the last minute and hour rotations, in that order; both start at 0, so the
	 * first animation sweeps from twelve o'clock.
	 */
	private float[] lastTime = {0, 0};
	
	/**
	 * Builds two 800 ms rotations about each view's center (0.5 of its own width and height), from
	 * the stored angles to the new ones, then stores the new angles. For example, going from index
	 * 15 to 20 turns the minute hand from 90 to 120 degrees and the hour hand for hour 8 from 90
	 * to 240 degrees.
	 */
	private RotateAnimation[] computeAni(int currentMinute, int currentHour) {
		
		RotateAnimation[] rtnAni = new RotateAnimation[2];
		
		float[] timef = computMinAndHour(currentMinute, currentHour);
		
		System.out.println("min===" + timef[0] + " hour===" + timef[1]);
		
		
		RotateAnimation ra = new RotateAnimation(lastTime[0], timef[0], 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f); 
		// A view animation does not change the view itself, so fillAfter keeps the hand at its end
		// angle once the animation finishes.
		ra.setFillAfter(true);
		ra.setFillBefore(true);
		ra.setDuration(800); //设置动画持续时间 
		
		rtnAni[0] = ra;
		lastTime[0] = timef[0];
		
		RotateAnimation ra2 = new RotateAnimation(lastTime[1], timef[1], 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f); 
		ra2.setFillAfter(true);
		ra2.setFillBefore(true);
		ra2.setDuration(800); //设置动画持续时间 
		
		rtnAni[1] = ra2;
		lastTime[1] = timef[1];
		
		return rtnAni;
	}
	
	private float[] computMinAndHour(int currentMinute, int currentHour) {

        // 6 degrees per minute and 30 per hour, since a full turn is 360 degrees; the values are
        // degrees, which RotateAnimation takes.
        float minuteRadian = 6f * currentMinute;
        float hourRadian = 30f * currentHour;

        float[] rtn = {minuteRadian, hourRadian};
        
        return rtn;
    }

}
