/*
 * Passes each call straight to PraiseDBManager and returns its result unchanged, including the
 * false or "0" fallbacks.
 */
package com.brirozo.manager.praise;

public class PraiseDataUtils {

	public static boolean savePraiseCommentId(String commentid, boolean isSave,
			String number) {
		return PraiseDBManager.savePraiseId(commentid, isSave, number);
	}

	public static boolean isPraise(String commentid) {
		return PraiseDBManager.isPraised(commentid);
	}

	public static String getPraiiseNum(String commentid) {
		return PraiseDBManager.getPraiiseNum(commentid);
	}
}
