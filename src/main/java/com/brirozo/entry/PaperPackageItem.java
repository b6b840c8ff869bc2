/*
 * Wraps one ArrayList of PaperItem entries behind a getter and setter that store and return the
 * same reference.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class PaperPackageItem implements Serializable {

	private static final long serialVersionUID = 7682728598214306134L;
	private ArrayList<PaperItem> list;

	public ArrayList<PaperItem> getList() {
		return list;
	}

	public void setList(ArrayList<PaperItem> list) {
		this.list = list;
	}


}
