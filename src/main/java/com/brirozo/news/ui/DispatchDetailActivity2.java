/*
 * Handles VIEW intents carrying a "type", link, "redirect_id", category and gov flag in the query
 * string. It builds an extension map holding the redirect id and the optional gov marker, then
 * calls DetailsDispatcher.doJump with the link and redirect id joined by "|" and an empty title,
 * and finishes. Intents without the VIEW action or without data leave the screen open.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.brirozo.news.R;
import com.brirozo.news.listener.DetailsDispatcher;

import java.util.HashMap;

	//新闻详情分发页
public class DispatchDetailActivity2 extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
		setContentView(R.layout.dispatchdetailactivity);
	
		String action = getIntent().getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				// Absent query keys come back as null; "type" becomes the article type passed to
				// the dispatcher.
				String type = uri.getQueryParameter("type");
				String news_link = uri.getQueryParameter(DispatchDetailActivity.NEWS_LINK);
				String redirect_id = uri.getQueryParameter("redirect_id");
				String category_id = uri.getQueryParameter(DispatchDetailActivity.CATEGORY_ID);
				String isGovDetail = uri.getQueryParameter(DispatchDetailActivity.ISGOVDETAIL);
				HashMap<String, String> extension = new HashMap<String, String>();
				// Only the exact value "1" adds the gov-detail marker.
				if ("1".equals(isGovDetail)) {
					extension.put(DetailActivity.TYPE_GOV_DETAIL, DetailActivity.TYPE_GOV_DETAIL);
				}
				extension.put("id", redirect_id);
				// The link is built by plain concatenation, so an absent parameter becomes
				// "null". For example, link "a" and redirect_id "7" pass "a|7".
				DetailsDispatcher.doJump(this, category_id, news_link + "|" + redirect_id,
						type, "", extension);
				// Closes this screen after the dispatch call returns.
				finish();
			}
		}
	}
}
