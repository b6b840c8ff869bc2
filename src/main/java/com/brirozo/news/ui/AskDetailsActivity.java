/*
 * Shows a question that the list screen wrote to a file. onCreate builds the view holder and hides
 * the answer and feedback parts. It then reads the file under key ask_<id> in Ask_detail, and
 * onFinish fills the views. A failed read hides the question part as well.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;

import com.brirozo.controller.IResultListener;
import com.brirozo.action.file.GetAskDetailByFile;
import com.brirozo.entry.Ask;
import com.brirozo.news.R;
import com.brirozo.news.act.AskDetailsAct;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One question (DetailsDispatcher opens it for the ask types with the question's id as
 * "articleid"; AskListActivity keeps the tapped one): the kept question is read (GetAskDetailByFile)
 * and its title, time and text shown, with the government's answer when it has one; the feedback
 * parts stay hidden.
 */
public class AskDetailsActivity extends MActivity {

	private AskDetailsAct act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(R.string.ask_details_title);
		act = new AskDetailsAct(this);
		act.setId(getIntent().getStringExtra("articleid"));
		// Key and folder must match what AskListActivity writes before it opens this screen: ask_
		// plus the id, in Ask_detail, e.g. ask_42.
		act.setKey("ask_" + act.getId());
		act.setpDir("Ask_detail");
		// The answer part stays hidden unless the question turns out to have an answer.
		act.getAnswerLayout().setVisibility(View.GONE);
		act.getFeedBack_layout().setVisibility(View.GONE);
		act.getFeedBackLayout().setVisibility(View.GONE);
		act.getmEditLayout().setVisibility(View.GONE);
		act.getBtnBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", act.getKey());
		params.put("path_dir", act.getpDir());
		new GetAskDetailByFile().execute(this, params, new IResultListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				Ask ask = (Ask) result.get("detail_by_file");
				act.setAsk(ask);
				act.getAsk_title().setText(ask.getTitle());
				// The question time is divided by 1000 before formatting, e.g. 1500000000000
				// becomes 1500000000.
				act.getAsk_time().setText(TimeUtils.getFormatNumTime(Long.parseLong(ask.getQuestionTime()) / 1000));
				act.getAsk_content().setText(ask.getContent());
				// Only an answer that CheckUtils judges non-empty shows the answer part.
				if (CheckUtils.isNoEmptyStr(ask.getAnswer())) {
					act.getGov_content().setText(ask.getAnswer());
					act.getAnswerLayout().setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFail(int statusCode) {
				// Nothing was read, so the question part is hidden too, leaving the screen without
				// content.
				act.getAskLayout().setVisibility(View.GONE);
			}

			@Override
			public void isHasMoreData(boolean hasMoreData) {
			}
		});
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.ask_details_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
