/*
 * Holds a response pair for one institution: a Result2 status part and one Institution2 in data.
 * Each part is set and read through plain accessors, and toString prints both together.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class InstitutionAbout implements Serializable{
	
	private static final long serialVersionUID = 6456111430514214847L;
	private Result2 result;
	private Institution2 data;
	public Result2 getResult() {
		return result;
	}
	public void setResult(Result2 result) {
		this.result = result;
	}
	public Institution2 getData() {
		return data;
	}
	public void setData(Institution2 data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "InstitutionAbout [result=" + result + ", data=" + data + "]";
	}
}
