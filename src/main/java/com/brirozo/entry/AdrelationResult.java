/*
 * BaseResult whose payload is a list of Adrelation items, null until setData is called.
 */
package com.brirozo.entry;

import java.util.ArrayList;

public class AdrelationResult extends BaseResult {
	
	private ArrayList<Adrelation> data;

	public ArrayList<Adrelation> getData() {
		return data;
	}

	public void setData(ArrayList<Adrelation> data) {
		this.data = data;
	}
	
}
