package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brirozo.entry.AskGovernment;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.ForumAdapter;
import com.brirozo.news.controller.ForumFileController;
import com.brirozo.news.controller.ForumWebController;

/**
 * The forums (departments and leaders) of one region, "fid": the kept list first, then the
 * server's (Forum{File,Web}Controller). In mode 0 a tap keeps the choice in SystemManager for the
 * question screen and returns RESULT_OK; in mode 1 it opens the forum's questions.
 */
public class SelectForumActivity extends MActivity implements AdapterView.OnItemClickListener {

	/** The region whose forums are listed; a region's list is the local government's. */
	public static class Temp {
		private final boolean isLocalGov;

		Temp(boolean isLocalGov) {
			this.isLocalGov = isLocalGov;
		}

		public boolean getIsLocalGov() {
			return isLocalGov;
		}
	}

	private ForumAdapter adapter;
	private String fid;
	private int mode;
	private final Temp temp = new Temp(true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		fid = getIntent().getStringExtra("fid");
		mode = getIntent().getIntExtra("select_forum_mode", 0);
		String name = getIntent().getStringExtra("name");
		if (name != null && name.length() > 0) {
			setTitle(name);
		} else {
			setTitle(R.string.select_forum_title);
		}
		adapter = new ForumAdapter(this);
		ListView listView = (ListView) findViewById(R.id.select_forum_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		new ForumFileController(this).getData();
		new ForumWebController(this).getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof AskGovernment)) {
			return;
		}
		AskGovernment forum = (AskGovernment) item;
		if (mode == 0) {
			SystemManager.getInstance().setForum(forum);
			setResult(RESULT_OK);
			finish();
		} else {
			startActivity(new Intent(this, AskListActivity.class).putExtra("forum_id", forum.getId())
					.putExtra("forum_name", forum.getName()));
		}
	}

	public ForumAdapter getAdapter() {
		return adapter;
	}

	public String getFid() {
		return fid;
	}

	public Temp getTemp() {
		return temp;
	}

	public String getKey() {
		return "forum_" + fid;
	}

	public String getpDir() {
		return "Forum_" + fid;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.select_forum_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
