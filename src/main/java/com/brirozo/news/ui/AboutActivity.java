/*
 * Shows the about screen: a scrollable TextView filled with the text of the about_us.txt asset,
 * under a title with the next button hidden and no bottom view.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.utils.StringUtils;

public class AboutActivity extends MActivity {

	private TextView tv_about_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		hideNextBtn();
		setTitle(R.string.text_setting_about);

		tv_about_content = (TextView) findViewById(R.id.tv_about_content);
		// Makes the TextView itself scroll, so long asset text stays reachable without a
		// ScrollView.
		tv_about_content.setMovementMethod(ScrollingMovementMethod.getInstance());

		tv_about_content.setText(StringUtils.getTxtFromAssets(this, "about_us.txt"));
	}

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected View getCenterView() {
        // Picks the night or day layout from isNightMode. Both must contain tv_about_content for
        // initViews to find it.
        return isNightMode ? inflater.inflate(R.layout.about_layout_night, null) : inflater.inflate(R.layout.about_layout, null);
    }

    @Override
    protected void next() {

    }
}
