/*
 * BaseResult subclass holding search hits as an ArrayList of GroupData.
 */
package com.brirozo.entry;

import java.util.ArrayList;

public class SearchResult extends BaseResult {

	private static final long serialVersionUID = 2628022955229792558L;
	private ArrayList<GroupData> data;

	/**
	 * Overrides BaseResult's getter with the narrower ArrayList<GroupData> return type.
	 */
	@Override
	public ArrayList<GroupData> getData() {
		return data;
	}

	public void setData(ArrayList<GroupData> data) {
		this.data = data;
	}
}
