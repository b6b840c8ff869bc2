/*
 * Shows a detail page made of a top image scaled to the screen width and a WebView that renders a
 * fixed string resource with inline styling. initViews must run before setViews, because setViews
 * uses the views it finds.
 */
package com.brirozo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.news.R;
import com.brirozo.tool.Tool;

public class GlobalTimeDetailFragment extends Fragment {

	private View view;
	private Activity mContext;

	private ImageView topImageView;
	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_globaltime_detail, null);
		mContext = getActivity();
		initViews();

		setViews();

		return view;
	}

	private void setViews() {

		// The cast requires the image's parent in the layout to be a RelativeLayout.
		RelativeLayout.LayoutParams mParams = (android.widget.RelativeLayout.LayoutParams) topImageView
				.getLayoutParams();
		mParams.width = Tool.getScreenWidth(mContext);
		// Keeps a fixed aspect ratio. For example, a 1080 px wide screen gives 1080 × 0.862 =
		// 930.96, truncated to 930 px.
		mParams.height = (int) (mParams.width * 0.862);
		topImageView.setLayoutParams(mParams);

		// The resource text goes into the HTML as is, so any markup inside it is rendered.
		String pinglunString = "<html>"
				+ "<style>"
				+ "body{"
				+ "color:#424242;"
				+ "font-name: Hiragino Sans GB W3;"
				+ "font-size:25.3px;"
				+ "text-align:justify;"
				+ "text-justify:distribute-all-lines;"
				+ "text-indent: 2em;"
				+ "line-height:30pt;" + "} " + "</style>" + "<body>"
				+ getResources().getString(R.string.globaltime_detail_content)
				+ "</body>" + "</html>";

		mWebView.loadDataWithBaseURL(null, pinglunString, "text/html", "UTF-8", null);

		// Text never renders below 15, whatever sizes the CSS asks for.
		mWebView.getSettings().setMinimumFontSize(15);

	}

	private void initViews() {

		topImageView = (ImageView) view.findViewById(R.id.top_imageview);
		mWebView = (WebView) view.findViewById(R.id.globaltime_detail_webview);

	}

}
