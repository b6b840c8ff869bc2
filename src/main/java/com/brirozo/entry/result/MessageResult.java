/*
 * Wraps one MessageData as a BaseResult's data, which the overriding getData returns without a
 * cast.
 */
package com.brirozo.entry.result;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.MessageData;

/**
 * 我的消息类
 */
public class MessageResult extends BaseResult{

	private static final long serialVersionUID = 2844984800497308023L;
	
	private MessageData data;

	public void setData(MessageData data) {
		this.data = data;
	}
	@Override
	public MessageData getData() {
		return data;
	}
	

}
