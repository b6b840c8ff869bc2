/*
 * Fetches one recommendation from the server and shows it in the owning activity's web view.
 * getData posts a request with flag 0. The inner listener stores the returned Recommend in a
 * shared field. If there is no recommendation, it switches the activity to its empty view;
 * otherwise showView titles the screen, completes the link and loads it when a network is
 * available. Failures only raise a toast.
 */
package com.brirozo.news.controller;

import android.view.View;
import android.widget.Toast;

import com.brirozo.action.web.GetRecommendByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Recommend;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.RecommendActivity;
import com.brirozo.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class RecommendController {
	
	private RecommendActivity context;
 	private Recommend recommend;
    private String url;

	
	public RecommendController(RecommendActivity context){
		this.context = context;
	}
	
	public void getData(){
		IResultListener resultListener = new Mlistener();
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("flag", 0);
		ActionController.postWeb(context, GetRecommendByWeb.class, params, resultListener);
	}
	
	private void showView(){
		context.setTitle(recommend.getName());
		url = recommend.getRecommend_url();
		if(!url.startsWith("http://") && !url.startsWith("https://")){
			url = "http://" + url;
		}
		// The style manager rewrites the completed URL, and that rewritten value, not the raw
		// link, is what the web view loads.
		url = StyleManager.getInstance().setUrlParameterNightMode(url);
		if (CommonUtils.isNetworkConnected()) {
			if (context != null && context.getWebView() != null) {
				context.getWebView().loadUrl(url);
			}
		} else {
			Toast.makeText(context, R.string.error_web_notify_text,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	class Mlistener implements IResultListener{

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The recommendation is read under the key "news_list_by_web"; a missing entry is
			// handled the same as a null result.
			recommend = (Recommend) result.get("news_list_by_web");
			if(recommend == null){
				context.getWebView().setVisibility(View.GONE);
				context.getNullView().setVisibility(View.VISIBLE);
			}else
				showView();
		}

		@Override
		public void onFail(int statusCode) {
			// Status 2000 selects the network error message; any other code shows the no-data
			// message.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
		
	}

}
