/*
 * Extends BaseResult with an ArrayList of LifeService entries held in data, set and read by
 * reference.
 */
package com.brirozo.entry;

import java.util.ArrayList;

public class LifeServiceData extends BaseResult{
	private ArrayList<LifeService> data;

	public ArrayList<LifeService> getData() {
		return data;
	}

	public void setData(ArrayList<LifeService> data) {
		this.data = data;
	}
	
	
}
