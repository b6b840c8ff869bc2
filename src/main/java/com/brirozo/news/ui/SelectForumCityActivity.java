package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brirozo.entry.AskGovernment;
import com.brirozo.news.R;
import com.brirozo.news.act.ForumCityAct;
import com.brirozo.news.controller.ForumCityFileController;
import com.brirozo.news.controller.ForumCityWebController;

import java.util.Comparator;

/**
 * The regions that take questions, A-Z with a letter index (ForumCityAct and its controllers: the
 * kept list first, then the server's). A tap opens the region's forums (SelectForumActivity).
 * "select_forum_mode" 0 (from the question screen) picks a forum for the question and returns
 * RESULT_OK; 1 (local leaders) opens the chosen forum's questions.
 */
public class SelectForumCityActivity extends MActivity implements AdapterView.OnItemClickListener {

	/** By first letter, ignoring case. */
	public static Comparator<AskGovernment> comparator = new Comparator<AskGovernment>() {
		@Override
		public int compare(AskGovernment a, AskGovernment b) {
			return a.getFirstChar().toUpperCase().compareTo(b.getFirstChar().toUpperCase());
		}
	};

	private ForumCityAct act;
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(R.string.select_forum_city_title);
		mode = getIntent().getIntExtra("select_forum_mode", 0);
		act = new ForumCityAct(this);
		act.getLocation().setVisibility(View.GONE);
		act.getListView().setOnItemClickListener(this);
		new ForumCityFileController(act).getData();
		new ForumCityWebController(act).getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof AskGovernment)) {
			return;
		}
		AskGovernment city = (AskGovernment) item;
		Intent intent = new Intent(this, SelectForumActivity.class);
		intent.putExtra("fid", city.getId());
		intent.putExtra("name", city.getName());
		intent.putExtra("select_forum_mode", mode);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected View getCenterView() {
		if (isNightMode) {
			return inflater.inflate(R.layout.select_local_city_layout_night, null);
		}
		return inflater.inflate(R.layout.select_local_city_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
