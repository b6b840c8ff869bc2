/*
 * Inflates local_dialog_layout once in the constructor and exposes the title and both buttons
 * through getters. The caller sets their texts and click listeners, which works even before the
 * dialog is shown.
 */
package com.brirozo.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brirozo.news.R;

/** A question with two buttons (the EditDialog without its text field); the caller sets texts and clicks. */
public class LocalDialog extends Dialog {

	private final TextView title;
	private final Button left_btn;
	private final Button right_btn;

	public LocalDialog(Context context, int theme) {
		super(context, theme);
		// Inflated with no parent; setContentView then takes the view as the dialog's content.
		View view = View.inflate(context, R.layout.local_dialog_layout, null);
		title = (TextView) view.findViewById(R.id.title);
		left_btn = (Button) view.findViewById(R.id.left);
		right_btn = (Button) view.findViewById(R.id.right);
		setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs the first time the dialog is shown, from then on letting a touch outside close it.
		setCanceledOnTouchOutside(true);
	}

	public TextView getTitle() {
		return title;
	}

	public Button getLeft_btn() {
		return left_btn;
	}

	public Button getRight_btn() {
		return right_btn;
	}
}
