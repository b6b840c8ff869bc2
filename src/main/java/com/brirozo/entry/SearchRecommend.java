/*
 * Pairs a Result2 part with a SearchRecommendData body that holds keywords, hot news and a
 * subscribe entry.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class SearchRecommend implements Serializable {
    
	private static final long serialVersionUID = 844678404868497182L;
	
	private Result2 result;
    private SearchRecommendData data;
    
	public Result2 getResult() {
		return result;
	}
	public void setResult(Result2 result) {
		this.result = result;
	}
	public SearchRecommendData getData() {
		return data;
	}
	public void setData(SearchRecommendData data) {
		this.data = data;
	}
	
}
