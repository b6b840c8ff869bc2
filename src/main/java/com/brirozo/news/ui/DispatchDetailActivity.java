/*
 * Handles VIEW intents that open a news detail from a URI. It reads the id, category, link, type,
 * title and gov flag from the query string and packs the id and flag into an extension map. It
 * then either passes everything to DetailsDispatcher.doJump or, when the link is empty and the app
 * is not running, opens the home tabs. The activity finishes only when a VIEW intent carries data;
 * otherwise it stays on its layout.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.DetailsDispatcher;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.HashMap;

//新闻详情分发页
public class DispatchDetailActivity extends BaseActivity {
	public static final String THREE_NEWS_ID = "id_3";
	public static final String CATEGORY_ID = "category_id";
	public static final String NEWS_LINK = "news_link";
	public static final String ARTICLETYPE = "articleType";
	public static final String TITLE = "title";
	public static final String ISGOVDETAIL = "isGovDetail";
	
	public String three_news_id = "";
	public String category_id = "";
	public String news_link = "";
	public String articleType = "";
	public String title = "";
	public String isGovDetail = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
		setContentView(R.layout.dispatchdetailactivity);
		
		String action = getIntent().getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				// getQueryParameter returns null for an absent key, so these fields can become
				// null despite their "" defaults.
				three_news_id = uri.getQueryParameter(THREE_NEWS_ID);
				category_id = uri.getQueryParameter(CATEGORY_ID);
				news_link = uri.getQueryParameter(NEWS_LINK);
				articleType = uri.getQueryParameter(ARTICLETYPE);
				title = uri.getQueryParameter(TITLE);
				isGovDetail = uri.getQueryParameter(ISGOVDETAIL);
				
				MLog.s("DispatchDetailActivity::three_news_id:" + three_news_id);
				MLog.s("DispatchDetailActivity::category_id:" + category_id);
				MLog.s("DispatchDetailActivity::news_link:" + news_link);
				MLog.s("DispatchDetailActivity::articleType:" + articleType);
				MLog.s("DispatchDetailActivity::title:" + title);
				MLog.s("DispatchDetailActivity::isGovDetial:" + isGovDetail);
				
				HashMap<String, String> extension = new HashMap<String, String>();
				extension.put("id", three_news_id);
				// Only the exact value "1" marks a gov detail; the extra uses the key string
				// itself as its value.
				if ("1".equals(isGovDetail)) {
					extension.put(DetailActivity.TYPE_GOV_DETAIL, DetailActivity.TYPE_GOV_DETAIL);
				}
				// When the link is empty and the app is already running, no new screen is opened.
				if(CheckUtils.isEmptyStr(news_link)){//链接为空，应用未运行时打开首页
					if(!SystemManager.getInstance().isAppRunning()){
						Intent intent = new Intent(this, HomeTabActivity.class);
						startActivity(intent);
					}
				}else{
					DetailsDispatcher.doJump(this, category_id, news_link,
							articleType, title, extension);
				}
				
				// Finishing closes this dispatch screen after it hands off to another screen or
				// opens nothing.
				finish();
			}
		}
	}
}
