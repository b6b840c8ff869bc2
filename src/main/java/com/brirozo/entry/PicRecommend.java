/*
 * Pairs a type string with a list of ExtendReading entries. getDatas returns the same list that
 * setDatas stored, not a copy.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class PicRecommend implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private ArrayList<ExtendReading> datas;

	public String getType() {
		return type;
	}

	public ArrayList<ExtendReading> getDatas() {
		return datas;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDatas(ArrayList<ExtendReading> datas) {
		this.datas = datas;
	}

}
