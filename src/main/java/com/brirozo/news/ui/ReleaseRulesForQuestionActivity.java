package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;

import com.brirozo.news.R;

/**
 * The rules for asking a question. AskQuestionsActivity starts it with request code 4: agreeing
 * returns to the question (RESULT_OK); declining answers 2, which closes the question screen too.
 */
public class ReleaseRulesForQuestionActivity extends MActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.release_rules_title);
		hideNextBtn();
		findViewById(R.id.rules_agree).setOnClickListener(this);
		findViewById(R.id.rules_disagree).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setResult(v.getId() == R.id.rules_agree ? RESULT_OK : 2);
		finish();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.release_rules_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
