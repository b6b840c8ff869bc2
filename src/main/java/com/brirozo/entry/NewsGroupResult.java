package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news list answer: the groups in data.
 */
public class NewsGroupResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private ArrayList<NewsGroup> data;

	public ArrayList<NewsGroup> getData() {
		return data;
	}

	public void setData(ArrayList<NewsGroup> data) {
		this.data = data;
	}

}
