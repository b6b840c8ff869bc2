/*
 * Sends test requests each time its button is pressed. A click opens a DialogPopWindow built from
 * six identical drawables and posts three form parameters to the comment endpoint. It also issues
 * a GET to the same address and writes each outcome as Success or Fail text into its own text
 * view. Last, it loads one remote image into photoView, passing loadProgress along. setView must
 * run before any click, because onClick writes into the views that setView finds.
 */
package com.brirozo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;
import com.brirozo.view.DialogPopWindow;
import com.brirozo.view.MyProgress;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TestActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Target of both the POST and the GET requests.
	 */
	private final static String URL="http://comment.news.example/api";
	private final static String URL1="http://a.hiphotos.baidu.com/pic/w%3D230/sign=f71ba7639c16fdfad86cc1ed848e8cea/241f95cad1c8a78699e316466609c93d71cf50a8.jpg";
    public static final String URL2 = "http://gdown.baidu.com/data/wisegame/86ad7bc264a4e5d6/baidushoujizhushou_16785204.apk";
	TextView postResultView;
	TextView getResultView;
	Button requestButton;
	ImageView photoView;
	ImageView auxImageView;
	MyProgress loadProgress;
	List<String> list = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		setView();
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Binds the fields to the activity_test layout and routes the button's clicks to onClick.
	 */
	private void setView(){
		requestButton=(Button)findViewById(R.id.b);
		requestButton.setOnClickListener(this);
		postResultView=(TextView)findViewById(R.id.a);
		getResultView=(TextView)findViewById(R.id.a1);
		photoView=(ImageView)findViewById(R.id.c);
		auxImageView=(ImageView)findViewById(R.id.d);
		loadProgress=(MyProgress)findViewById(R.id.d_load);
	}

	
	@Override
	public void onClick(View v) {
		
		DialogPopWindow sDialog = new DialogPopWindow();
		sDialog.show(TestActivity.this.getSupportFragmentManager(),R.drawable.default_logo_b,R.drawable.default_logo_b,R.drawable.default_logo_b,R.drawable.default_logo_b,R.drawable.default_logo_b,R.drawable.default_logo_b);

		Map<String, String> map=new HashMap<String, String>();
		// Parameters sent with the POST; the GET below sends none.
		map.put("a", "comment");
		map.put("m", "geo_info");
		map.put("coord", "34.267509,108.953567");
		NetLoad.loadPost(TestActivity.this,new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// Results arrive through callbacks after onClick returns, so the two text views
				// may fill in either order.
				postResultView.setText("Success:"+response.toString());

				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				postResultView.setText("Fail:"+error.toString());
				
			}
			
		}, URL, map);

		
		NetLoad.loadGet(TestActivity.this, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				getResultView.setText("Success:"+response);
			

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				getResultView.setText("Fail:"+error.toString());

			}
			
		}, URL);
		
		// Runs on every click, so repeated clicks reload the image and repeat both requests.
		NetLoad.loadImage(TestActivity.this, photoView, URL1,loadProgress,0,R.drawable.default_logo_b);
	}
	
}
