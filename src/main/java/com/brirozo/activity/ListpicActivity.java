/*
 * Fills an ImgListView with 21 string rows through ListAdapter: a first entry of six newline
 * characters followed by twenty copies of URL2. onCreate builds the list in setView and then calls
 * PushAgent.onAppStart.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brirozo.adapter.ListAdapter;
import com.brirozo.news.R;
import com.brirozo.view.ImgListView;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ListpicActivity extends Activity {

	ImgListView imgListView;
	private static final String URL1 = "http://a.hiphotos.baidu.com/pic/w%3D230/sign=f71ba7639c16fdfad86cc1ed848e8cea/241f95cad1c8a78699e316466609c93d71cf50a8.jpg";
	private static final String URL2 = "http://gdown.baidu.com/data/wisegame/86ad7bc264a4e5d6/baidushoujizhushou_16785204.apk";
	private static final String URL = "http://comment.news.example/api";
	
	/**
	 * Rows for the adapter, filled once in setView; each onCreate appends to the list this
	 * instance owns.
	 */
	List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listpic);

		setView();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}
	
	private void setView(){
		imgListView = (ImgListView)findViewById(R.id.list);

		// Passes default_logo_b to the list view as its image id.
		imgListView.setImageId(R.drawable.default_logo_b);
		// A cache color hint of 0 makes the cached background transparent, so rows are not drawn
		// over a solid color while scrolling.
		imgListView.setCacheColorHint(0);
		// Takes position 0, so the twenty URL rows sit at positions 1 to 20.
		list.add("\n\n\n\n\n\n");
		for (int i=0; i<20; i++) {
			list.add(URL2);
		}
		ListAdapter li = new ListAdapter(this, list);
		
		imgListView.setAdapter(li);
	}


}
