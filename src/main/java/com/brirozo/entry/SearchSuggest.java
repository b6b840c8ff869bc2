/*
 * Flattens search suggestions into one object: a Result2 part beside keyword strings, HotNews
 * items and a subscribe Institution2. SearchRecommend carries the same content split into a result
 * and a SearchRecommendData.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSuggest implements Serializable {
    
	private static final long serialVersionUID = 6675146431011880981L;
	private Result2 result;
	private ArrayList<String> keyword;
	/**
	 * Typed as List, unlike the ArrayList keyword field, so setHotnews accepts any List
	 * implementation.
	 */
	private List<HotNews> hotnews;
	private Institution2 subscribe;
	
	public Result2 getResult() {
		return result;
	}
	public void setResult(Result2 result) {
		this.result = result;
	}
	public ArrayList<String> getKeyword() {
		return keyword;
	}
	public void setKeyword(ArrayList<String> keyword) {
		this.keyword = keyword;
	}
	
	public List<HotNews> getHotnews() {
		return hotnews;
	}
	public void setHotnews(List<HotNews> hotnews) {
		this.hotnews = hotnews;
	}
	
	public Institution2 getSubscribe() {
		return subscribe;
	}
	public void setSubscribe(Institution2 subscribe) {
		this.subscribe = subscribe;
	}

}
