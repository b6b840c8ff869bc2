/*
 * BaseResult subclass whose data is a list of GroupData.
 */
package com.brirozo.entry;

import java.util.List;

public class LoveRecommendResult extends BaseResult{

	private static final long serialVersionUID = 1828690459860421447L;

	private List<GroupData> data;

	public void setData(List<GroupData> data) {
		this.data = data;
	}

	/**
	 * Overrides the BaseResult getter with a List<GroupData> return type, a narrowing Java allows
	 * as a covariant return.
	 */
	@Override
	public List<GroupData> getData() {
		return data;
	}
}
