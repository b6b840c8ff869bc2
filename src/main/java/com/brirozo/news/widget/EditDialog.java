/*
 * Dialog with a title, an edit field and two buttons, styled dm_alert_dialog unless a theme is
 * given; callers set the texts and attach listeners through the getters.
 */
package com.brirozo.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.news.R;

/** 
 * 功能 两个按钮  标题  和  edittext
 */
public class EditDialog extends Dialog {
	private Button left_btn;
	private Button right_btn;
	private TextView mTitle;
	private EditText mEdit;
	 public EditDialog(Context context) {
		 
			super(context,R.style.dm_alert_dialog);
			init();
		}

	 public EditDialog(Context context, int theme) {
			super(context, theme);
			init();
		}
	private void init(){
		setContentView(R.layout.editdialog_layout);
		// Touching outside does not close it; the views are looked up after setContentView so they
		// exist in the content.
		this.setCanceledOnTouchOutside(false);
		left_btn=(Button) findViewById(R.id.left);
		right_btn=(Button) findViewById(R.id.right);
		mTitle=(TextView) findViewById(R.id.title);
		mEdit=(EditText) findViewById(R.id.edit);
	}
	
	public Button getLeft_btn() {
		return left_btn;
	}

	public Button getRight_btn() {
		return right_btn;
	}

	public TextView getTitle() {
		return mTitle;
	}

	public EditText getmEdit() {
		return mEdit;
	}

	

}
