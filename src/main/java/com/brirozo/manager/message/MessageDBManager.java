package com.brirozo.manager.message;

import android.content.ContentValues;

import com.brirozo.entry.MessageData;

import org.litepal.crud.DataSupport;

/**
 * 消息缓存数据库管理类
 * 
 */
public class MessageDBManager {

	private static MessageDBManager manager;

	public static String MSG_ASK = "ask";
	public static String MSG_COMMENT = "comment";
	public static String MSG_HELP = "help";
	public static String MSG_SUB = "subscription";
	public static String MSG_ALL = "allCount";
	public static String MSG_FEEDBACK = "feedback";

	public static MessageDBManager getInstance() {
		if (manager == null) {
			manager = new MessageDBManager();
		}
		return manager;
	}

	/**
	 * 存储消息数据
	 * 
	 * @param data
	 * @return
	 */
	public boolean saveMessageData(MessageData data) {
		boolean isSave = false;
		if (data != null) {
			// 只保留一份消息数据
			DataSupport.deleteAll(MessageData.class);
			isSave = data.save();
		}

		return isSave;
	}

	/**
	 * 获取消息数据
	 * 
	 * @return
	 */
	public MessageData getMessageData() {
		// Passing true also loads associated models along with the row.
		return DataSupport.findFirst(MessageData.class, true);
	}

	/**
	 * 获取显示消息数量
	 * 
	 * @param column
	 */
	public int getMessageDisplay(String column) {

		MessageData data = getMessageData();
		if (data != null) {
			// Returns 0 when no row exists or when the column matches none of these, including
			// MSG_FEEDBACK.
			if (MSG_ASK.equals(column)) {
				return data.getAsk();
			} else if (MSG_COMMENT.equals(column)) {
				return data.getComment();
			} else if (MSG_HELP.equals(column)) {
				return data.getHelp();
			} else if (MSG_SUB.equals(column)) {
				return data.getSubscription();
			} else if (MSG_ALL.equals(column)) {
				return data.getAllCount();
			}
		}

		return 0;
	}

	/**
	 * 消除消息数量
	 * 
	 * @param column
	 */
	public boolean updateMessageData(String column) {
		// Clearing a column means setting its count to 0.
		return updateMessageData(column, 0);
	}

	/**
	 * 设置消息数量
	 * 
	 * @param column
	 */
	public boolean updateMessageData(String column, int type) {
		ContentValues values = new ContentValues();
		values.put(column, type);
		// Updates every row, and column must be a MessageData field name. With no stored row this
		// returns false.
		int size = DataSupport.updateAll(MessageData.class, values);

		return size > 0;
	}
}
