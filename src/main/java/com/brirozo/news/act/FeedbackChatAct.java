/*
 * Binds the feedback chat screen from FeedbackChatActivity: the input box, send button, hint text
 * and pull-to-refresh list. It loads the input background drawable once. It also stores the
 * feedback content, contact and time set by callers.
 */
package com.brirozo.news.act;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.news.R;
import com.brirozo.news.ui.FeedbackChatActivity;

public class FeedbackChatAct {
	private FeedbackChatActivity context;
	private EditText inputBox;
	private Button btnSend;				
	private TextView mainHint;
	private PullToRefreshListView mainListView;
	
	private Drawable icon_input;		// 输入框底纹
	
	private String fbContent;					// 反馈内容
	private String contact;				// 联系方式
	private String fbTime;

	public FeedbackChatAct(FeedbackChatActivity activity) {
		this.context = activity;
		
		// contact starts as an empty string, not null, while fbContent and fbTime stay null until
		// set.
		contact = "";
		inputBox = (EditText) context.findViewById(R.id.inputBox);
		btnSend = (Button) context.findViewById(R.id.btnSend);
		mainHint = (TextView) context.findViewById(R.id.feedback_main_hint);
		mainListView = (PullToRefreshListView) context.findViewById(R.id.mainList);

		// The drawable is loaded once here, and getIcon_input returns that same instance each
		// time.
		icon_input = context.getResources().getDrawable(R.drawable.my_feedback);
	}

	public Button getBtnSend() {
		return btnSend;
	}

	public EditText getInputBox() {
		return inputBox;
	}

	public TextView getMainHint() {
		return mainHint;
	}

	public Drawable getIcon_input() {
		return icon_input;
	}

	public PullToRefreshListView getMainListView() {
		return mainListView;
	}
	public String getFbContent() {
		return fbContent;
	}

	public FeedbackChatActivity getContext() {
		return context;
	}

	public void setFbContent(String fbContent) {
		this.fbContent = fbContent;
	}

	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getFbTime() {
		return fbTime;
	}
	public void setFbTime(String fbTime) {
		this.fbTime = fbTime;
	}

}
