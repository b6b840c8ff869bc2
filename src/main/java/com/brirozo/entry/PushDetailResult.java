/*
 * BaseResult subclass carrying one PushDetail as data, set and read by reference.
 */
package com.brirozo.entry;

public class PushDetailResult extends BaseResult {
	private static final long serialVersionUID = -3978457988510209810L;
	
	private PushDetail data;

	public PushDetail getData() {
		return data;
	}

	public void setData(PushDetail data) {
		this.data = data;
	}
	
}
