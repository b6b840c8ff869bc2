/*
 * Holds two CityEntry lists, children and hot_city, that are independent of each other. Nothing
 * here filters, copies or keeps the two lists consistent.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.List;

public class LocalCityData implements Serializable{
	
	private static final long serialVersionUID = -2008761489155630921L;
	private List<CityEntry> children;
	private List<CityEntry> hot_city;
	
	public List<CityEntry> getChildren() {
		return children;
	}
	public void setChildren(List<CityEntry> children) {
		this.children = children;
	}
	public List<CityEntry> getHot_city() {
		return hot_city;
	}
	public void setHot_city(List<CityEntry> hot_city) {
		this.hot_city = hot_city;
	}
	
	
}
