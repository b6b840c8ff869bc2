/*
 * RequestResult whose payload is a list of lists of HotNews.
 */
package com.brirozo.entry;

import java.util.ArrayList;

public class GovRecommendRequestResult extends RequestResult {

	private static final long serialVersionUID = 3680868702781180963L;

	/**
	 * data.get(0).get(1) is the second HotNews of the first inner list.
	 */
	private ArrayList<ArrayList<HotNews>> data;

	public ArrayList<ArrayList<HotNews>> getData() {
		return data;
	}

	public void setData(ArrayList<ArrayList<HotNews>> data) {
		this.data = data;
	}

}
