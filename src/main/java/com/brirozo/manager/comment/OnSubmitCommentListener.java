package com.brirozo.manager.comment;

import com.brirozo.entry.Result;

/** Told whether a comment (or a reply) was taken, with what was sent. */
public interface OnSubmitCommentListener {
	void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid,
			String content, String replyuserid, String replyuserName, String categoryid, String articleType,
			String floor);

	void onSubmitCommentFail(Result result, String articleid, String commentid, String repcommentid,
			String content, String replyuserid, String replyuserName, String categoryid, String articleType,
			String floor);
}
