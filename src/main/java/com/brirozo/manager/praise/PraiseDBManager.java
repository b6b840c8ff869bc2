/*
 * Keeps local like records in a LitePal table keyed by comment id, each holding a count string.
 * Saving deletes any rows for the id before inserting one, so the lookups see at most the latest
 * saved row. Every method catches exceptions and returns false or "0" instead of throwing.
 */
package com.brirozo.manager.praise;

import com.brirozo.entry.MyPraise;
import com.brirozo.utils.CheckUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PraiseDBManager {

	/**
	 * If isSave is false, the rows are only deleted and true is returned. Otherwise the delete
	 * happens before the insert, so saving "5" then "6" leaves a single row holding "6".
	 */
	public static boolean savePraiseId(String cummentId, boolean isSave,String number) {
		try {
			if (!isSave) {
				DataSupport.deleteAll(MyPraise.class, "commentid = ?", cummentId);
				return true;
			}
			DataSupport.deleteAll(MyPraise.class, "commentid = ?", cummentId);

			MyPraise myPraise = new MyPraise();
			myPraise.setCommentid(cummentId);
			myPraise.setNum(number);
			myPraise.save();
			return true;
		} catch (Exception e) {
			return false;
		}

	}
	
	/**
	 * 判断某条评论是否点过赞
	 * @param commentid String 评论id
	 * @return boolean 点赞过返回true,反之 false
	 * */
	public static boolean isPraised(String commentid) {
		try {
			List<MyPraise> mylist = DataSupport.where("commentid = ?", commentid)
					.find(MyPraise.class);
			if (!CheckUtils.isEmptyList(mylist))
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 根据评论的ID获取赞的个数
	 * @param commentid String 评论ID
	 * @return 评论点赞数，有数据返回多数字，无数据为"0", 异常抛出以后也是返回"0"
	 * */
	public static String getPraiiseNum(String commentid) {
		try {
			String number = "0";
			List<MyPraise> mylist = DataSupport.where("commentid = ?", commentid)
					.find(MyPraise.class);
			if (!CheckUtils.isEmptyList(mylist))
				number = mylist.get(0).getNum();
			return number;
		} catch (Exception e) {
			return "0";
		}
	}
}
