/*
 * Builds its views in code. builder() makes a white vertical column holding an empty items column
 * and a cancel row, and wraps it in a dialog pinned to the bottom of the window at full width.
 * builder() must run before addSheetItem, setCancelable, setCanceledOnTouchOutside, show or
 * isShowing, since they use the dialog and items column it creates. Each added row takes its
 * number from a shared counter and dismisses the dialog after calling its listener.
 */
package com.brirozo.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;

/**
 * A sheet of choices that rises from the bottom, with "cancel" under them. Built with builder(),
 * then addSheetItem for each choice; a tap on a choice closes the sheet and reports the choice's
 * place (1 for the first).
 */
public class ActionSheetDialog {

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		/**
		 * Each constant holds a colour string in #RRGGBB form, which item() passes to
		 * Color.parseColor.
		 */
		Blue("#037BFF"), Red("#FD4A2E"), Night("#8E9AA8");

		private final String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout items;
	private int count;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		root.addView(items);
		// Size 0 keeps the TextView's default text size. Choices go into the items column above,
		// so this row stays below every choice added later.
		TextView cancel = item(context.getString(R.string.share_dialog_cancel), SheetItemColor.Blue, 0);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel dismisses the sheet without calling any listener.
				dialog.dismiss();
			}
		});
		root.addView(cancel);
		dialog = new Dialog(context, R.style.share_dialog);
		dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		if (window != null) {
			// Bottom gravity with a match-parent width makes the window span the screen's full
			// width along its bottom edge.
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return this;
	}

	private TextView item(String text, SheetItemColor color, int textSizeSp) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		// A null colour falls back to blue.
		view.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getName()));
		if (textSizeSp > 0) {
			view.setTextSize(textSizeSp);
		}
		// 48 dp converted to pixels; e.g. density 2.0 gives rows 96 px tall.
		int height = (int) (48 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		return view;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
		return addSheetItem(text, color, 0, listener);
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, int textSizeSp,
			final OnSheetItemClickListener listener) {
		// Pre-increment makes the first row 1, the second 2, and so on; each row captures its own
		// value, so later additions don't change it.
		final int which = ++count;
		TextView view = item(text, color, textSizeSp);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before the dismiss; with a null listener the row only closes
				// the sheet.
				if (listener != null) {
					listener.onClick(which);
				}
				dialog.dismiss();
			}
		});
		items.addView(view);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
