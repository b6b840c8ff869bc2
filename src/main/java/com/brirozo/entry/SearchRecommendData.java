/*
 * Holds search recommendations: keyword strings, a list of HotNews and one Institution2 in
 * subscribe. The three are independent and exposed through plain accessors.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchRecommendData implements Serializable {
	/**
	 * Java checks serialVersionUID only against the same class, so sharing this value with other
	 * classes has no effect.
	 */
	private static final long serialVersionUID = 6675146431011880981L;
	private ArrayList<String> keyword;
	private ArrayList<HotNews> hotnews;
	private Institution2 subscribe;
	
	public ArrayList<String> getKeyword() {
		return keyword;
	}
	public void setKeyword(ArrayList<String> keyword) {
		this.keyword = keyword;
	}
	
	public ArrayList<HotNews> getHotnews() {
		return hotnews;
	}
	public void setHotnews(ArrayList<HotNews> hotnews) {
		this.hotnews = hotnews;
	}
	
	public Institution2 getSubscribe() {
		return subscribe;
	}
	public void setSubscribe(Institution2 subscribe) {
		this.subscribe = subscribe;
	}
	
	
	
}
