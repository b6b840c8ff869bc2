/*
 * Holds one page as a serializable record. Page number, name, period, picture and items are
 * read-only; packageItems alone has a setter.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a newspaper issue (/paper/getlist); packageItems is built on the phone from items.
 */
public class Paper implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * page_num and period_num are strings, so sorting or comparing them as numbers needs parsing
	 * first.
	 */
	private String page_num;
	private String page_name;
	private String period_num;
	private String page_pic;
	private ArrayList<PaperItem> items;
	/**
	 * Stays null until setPackageItems runs, so readers must check it before iterating.
	 */
	private ArrayList<PaperPackageItem> packageItems;

	public String getPage_num() {
		return page_num;
	}

	public String getPage_name() {
		return page_name;
	}

	public String getPeriod_num() {
		return period_num;
	}

	public String getPage_pic() {
		return page_pic;
	}

	public ArrayList<PaperItem> getItems() {
		return items;
	}

	public ArrayList<PaperPackageItem> getPackageItems() {
		return packageItems;
	}

	public void setPackageItems(ArrayList<PaperPackageItem> packageItems) {
		this.packageItems = packageItems;
	}

}
