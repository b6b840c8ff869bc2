/*
 * Carries a Result2 together with a list of Institution2 entries. The list is stored and returned
 * by reference, so changes made through getData show up in this object, and a null list stays
 * null.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.List;

public class InstitutionChild implements Serializable{

	private static final long serialVersionUID = 858768137358180352L;
	private Result2 result;
	private List<Institution2> data;
	
	public Result2 getResult() {
		return result;
	}

	public void setResult(Result2 result) {
		this.result = result;
	}

	public List<Institution2> getData() {
		return data;
	}

	public void setData(List<Institution2> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "InstitutionChild [result=" + result + ", data=" + data + "]";
	}

}
