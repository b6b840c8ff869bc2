/*
 * Holds the views and state of the ask details screen. The constructor looks up each widget once
 * from AskDetailsActivity by resource id, and getters hand them out. The screen's data is the Ask,
 * its id, a cache directory and key, and the evaluation flag. These are set through setters and
 * read back; nothing here loads or shows them.
 */
package com.brirozo.news.act;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.Ask;
import com.brirozo.news.R;
import com.brirozo.news.ui.AskDetailsActivity;

public class AskDetailsAct {
	private AskDetailsActivity context;
	private TextView gov_title;
	private TextView gov_time;
	private TextView gov_content;

	private RelativeLayout askLayout;
	private LinearLayout feedBack_layout;
	private RelativeLayout answerLayout;
	private RelativeLayout feedBackLayout;
	
	private TextView ask_title;
	private TextView ask_name;
	private TextView ask_time;
	private TextView ask_content;
	private TextView ask_type;

	/**
	 * ask, id, pDir and key stay null, and isShowEvalutation stays false, until their setters are
	 * called.
	 */
	private Ask ask;
	private String pDir;		//存入缓存
	private String key;
	private boolean isShowEvalutation; //是否显示评价界面
	private String id;				// ask id
	private RelativeLayout mEditLayout;
	
	private ImageView btnBack;
	private ImageView btnSetting;

	public AskDetailsAct(AskDetailsActivity activity) {
		this.context = activity;
		
		// findViewById returns null for ids missing from the current content view, so this
		// constructor must run after the activity has called setContentView. The gov_title field
		// is bound to R.id.gov_name.
		gov_title = (TextView) context.findViewById(R.id.gov_name);
		gov_time = (TextView) context.findViewById(R.id.gov_time);
		gov_content = (TextView) context.findViewById(R.id.gov_content);
		askLayout = (RelativeLayout) context.findViewById(R.id.ask_detail_asking_layout);
		// Two similarly named views are bound here. feedBack_layout is a LinearLayout from
		// ask_details_layout_feedback, while feedBackLayout below is a RelativeLayout from
		// feed_layout. answerLayout comes from sort_layout.
		feedBack_layout = (LinearLayout) context.findViewById(R.id.ask_details_layout_feedback);
		answerLayout = (RelativeLayout) context.findViewById(R.id.sort_layout);
		feedBackLayout = (RelativeLayout) context.findViewById(R.id.feed_layout);

		ask_title = (TextView) context.findViewById(R.id.ask_title);
		ask_name = (TextView) context.findViewById(R.id.ask_name);
		ask_time = (TextView) context.findViewById(R.id.ask_time);
		ask_content = (TextView) context.findViewById(R.id.ask_content);
		// ask_type is bound to R.id.ask_detail_type rather than an ask_type id.
		ask_type = (TextView) context.findViewById(R.id.ask_detail_type);
		// The comment editor and both bottom-bar buttons live in this same layout. A cast fails
		// with ClassCastException if the view type in the layout differs.
		mEditLayout = (RelativeLayout) context.findViewById(R.id.comment_edit_layout);
		btnBack = (ImageView) context.findViewById(R.id.reply_bottom_bar_back);
		btnSetting = (ImageView) context.findViewById(R.id.reply_bottom_bar_setting);
		
	}

	public ImageView getBtnBack() {
		return btnBack;
	}

	public ImageView getBtnSetting() {
		return btnSetting;
	}

	public AskDetailsActivity getContext() {
		return context;
	}

	public TextView getAsk_title() {
		return ask_title;
	}
	
	public TextView getAsk_time() {
		return ask_time;
	}
	
	public TextView getAsk_content() {
		return ask_content;
	}
	
	public TextView getAsk_name() {
		return ask_name;
	}
	
	public TextView getGov_content() {
		return gov_content;
	}

	public TextView getGov_time() {
		return gov_time;
	}

	public TextView getGov_title() {
		return gov_title;
	}

	public TextView getAsk_type() {
		return ask_type;
	}

	public RelativeLayout getAskLayout() {
		return askLayout;
	}
	
	public LinearLayout getFeedBack_layout() {
		return feedBack_layout;
	}

	public RelativeLayout getmEditLayout() {
		return mEditLayout;
	}

	public RelativeLayout getAnswerLayout() {
		return answerLayout;
	}

	public RelativeLayout getFeedBackLayout() {
		return feedBackLayout;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isShowEvalutation() {
		return isShowEvalutation;
	}

	public void setShowEvalutation(boolean isShowEvalutation) {
		this.isShowEvalutation = isShowEvalutation;
	}
	
	public String getpDir() {
		return pDir;
	}

	public void setpDir(String pDir) {
		this.pDir = pDir;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Ask getAsk() {
		return ask;
	}
	public void setAsk(Ask ask) {
		this.ask = ask;
	}
}
