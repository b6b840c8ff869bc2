package com.brirozo.utils;

import android.graphics.Color;
import com.brirozo.news.widget.ExpandableTextView;

import com.brirozo.manager.StyleManager;

/** How a comment shows: deleted ones greyed, the administrator's replies told apart. */
public class CommentViewUtils {

	/** The server marks a deleted comment with del "1". */
	public static boolean isCommentDeleted(String del) {
		return "1".equals(del);
	}

	/** A reply by the room's administrator (user type "ADMIN"). */
	public static boolean isAdministratorReply(String userType) {
		return "ADMIN".equalsIgnoreCase(userType);
	}

	public static void setCommentContentColor(ExpandableTextView textView, boolean isCommentDeleted) {
		boolean night = StyleManager.getInstance().isNightMode();
		if (isCommentDeleted) {
			textView.setTextColor(night ? Color.rgb(0x66, 0x66, 0x66) : Color.rgb(0x99, 0x99, 0x99));
		} else {
			textView.setTextColor(night ? Color.rgb(0xcc, 0xcc, 0xcc) : Color.rgb(0x33, 0x33, 0x33));
		}
	}
}
