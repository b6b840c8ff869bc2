/*
 * BaseResult subclass carrying one NewsDetail as its data.
 */
package com.brirozo.entry;

public class NewsDetailResult extends BaseResult {
	private NewsDetail data;

	public NewsDetail getData() {
		return data;
	}

	public void setData(NewsDetail data) {
		this.data = data;
	}
}
