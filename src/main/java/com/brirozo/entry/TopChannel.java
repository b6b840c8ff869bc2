package com.brirozo.entry;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * A channel of the top bar (/menu/gettaglist), stored in the channel table; category_type "local",
 * "classify" or "help", sys_type "paper" for the newspaper channel. Sorted by ordercol.
 */
public class TopChannel extends DataSupport implements Serializable, Cloneable, Comparable<TopChannel> {

	private static final long serialVersionUID = 1L;

	private String category_id;
	private String category_type;
	private String sys_type;
	private String name;
	private String english_name;
	private String alias_name;
	private boolean visible;
	private int ordercol;

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_type() {
		return category_type;
	}

	public String getSys_type() {
		return sys_type;
	}

	public String getName() {
		return name;
	}

	public String getEnglish_name() {
		return english_name;
	}

	public String getAlias_name() {
		return alias_name;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getOrdercol() {
		return ordercol;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setCategory_type(String category_type) {
		this.category_type = category_type;
	}

	public void setSys_type(String sys_type) {
		this.sys_type = sys_type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnglish_name(String english_name) {
		this.english_name = english_name;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setOrdercol(int ordercol) {
		this.ordercol = ordercol;
	}

	/** The newspaper channel's id; HomeActivity puts the id from the channel data here. */
	public static String CATEGORY_ID_BAO = "6";

	@Override
	public int compareTo(TopChannel another) {
		return ordercol < another.ordercol ? -1 : (ordercol == another.ordercol ? 0 : 1);
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

}
