/*
 * Pairs a Result2 with an ArrayList of InstitutionSystem items, exposed through plain accessors
 * that store and return the same references.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class InstitutionParent implements Serializable{

	private static final long serialVersionUID = 6675146431011880981L;
	
	private Result2 result;
	/**
	 * Declared as ArrayList rather than List, so setData accepts only ArrayList instances.
	 */
	private ArrayList<InstitutionSystem> data; 
	
	public Result2 getResult() {
		return result;
	}

	public void setResult(Result2 result) {
		this.result = result;
	}

	public ArrayList<InstitutionSystem> getData() {
		return data;
	}

	public void setData(ArrayList<InstitutionSystem> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "InstitutionParent [result=" + result + ", data=" + data + "]";
	}

}
