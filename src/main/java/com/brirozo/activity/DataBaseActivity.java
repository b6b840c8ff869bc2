/*
 * Shows a test screen of four buttons and a header. Every button path ends in showQueryResult,
 * which renders the names held in resultList and toasts its size. initView gets an ORMLite helper
 * through OpenHelperManager, and onDestroy releases it.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.bean.DBBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.Tool;
import com.brirozo.view.HeadMenuView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBaseActivity extends Activity implements View.OnClickListener,HeadMenuView.OnclickHeadMenuListener {

	private DatabaseHelper databaseHelper;
	private Button queryBtn;
	private Button addBtn;
	private Button deleteBtn;
	private Button updateBtn;
	private TextView resultView;
	private HeadMenuView headview;
	private ArrayList<DBBean> resultList;
	/**
	 * Flipped on each update press; it starts false, so the first press puts "二货" and the second
	 * puts "逗逼" into the map.
	 */
	private boolean updateTag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqlite);
		initView();
		
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	private void initView() {
		queryBtn = (Button) findViewById(R.id.query);
		addBtn = (Button) findViewById(R.id.add);
		deleteBtn = (Button) findViewById(R.id.delete);
		updateBtn = (Button) findViewById(R.id.update);

		queryBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		updateBtn.setOnClickListener(this);

		resultView = (TextView) findViewById(R.id.result);

		// Paired with OpenHelperManager.releaseHelper in onDestroy.
		databaseHelper = OpenHelperManager.getHelper(this,DatabaseHelper.class);
		
		// Created before any click can arrive, so showQueryResult can read its size without a null
		// check.
		resultList = new ArrayList<DBBean>();
		
		headview = (HeadMenuView) findViewById(R.id.headlay);
		headview.setType(0);
		// The header is the full screen width and one twelfth of the height, e.g. a
		// 1920-pixel-tall screen gives 160 pixels.
		headview.setHeadSize(Tool.getScreenWidth(this), Tool.getScreenHeight(this)/12);
		headview.setTitleStyle("test", R.color.blue, 25);
		headview.setCenterViewVisible(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.query:
			showQueryResult();
			break;
		case R.id.add:{
			DBBean bean1 = new DBBean();
			bean1.setName("逗逼");
			DBBean bean2 = new DBBean();
			bean2.setName("傻缺");
			ArrayList<DBBean> dataList = new ArrayList<DBBean>();
			dataList.add(bean1);
			dataList.add(bean2);
			showQueryResult();
			break;
		}
		case R.id.delete:
			showQueryResult();
			break;
		case R.id.update:
			HashMap<String,String> updateMap = new HashMap<String,String>();
			if(updateTag){
				updateMap.put("name", "逗逼");
				updateTag = false;
			}else{
				updateMap.put("name", "二货");
				updateTag = true;
			}
			showQueryResult();
			break;
		}
	}
	private void showQueryResult(){
		// Names are joined with "||" and no trailing separator, so names a, b and c give
		// "a||b||c"; an empty list leaves the text empty.
		String resultStr = "";
		if(resultList!=null&&resultList.size()>0){
			for (int j = 0; j < resultList.size(); j++) {
				if(j==resultList.size()-1){
					resultStr = resultStr + resultList.get(j).getName();
				}else{
					resultStr = resultStr + resultList.get(j).getName() + "||";
				}
			}
		}
		resultView.setText(resultStr);
		// The toast shows the count of entries in resultList, the same list rendered above.
		Toast.makeText(this, "name表中数据条数=" + resultList.size(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onclickHeadMenu(View view) {
		switch (view.getId()) {
		case R.id.left_img:
			this.finish();
			break;
		case R.id.right_img1:System.out.println("aaa");
			break;
		}
	}
}
