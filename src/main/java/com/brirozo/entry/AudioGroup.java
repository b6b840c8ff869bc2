/*
 * Serializable group of AudioSingleData items with a style string; both are null until set, and
 * the list is stored and returned by reference, so caller changes show here.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioGroup implements Serializable {

	private static final long serialVersionUID = -7760362507232921640L;
	private String group_style;
	private ArrayList<AudioSingleData>  group_data;

	public String getGroup_style() {
		return group_style;
	}

	public void setGroup_style(String group_style) {
		this.group_style = group_style;
	}

	public ArrayList<AudioSingleData> getGroup_data() {
		return group_data;
	}

	public void setGroup_data(ArrayList<AudioSingleData> group_data) {
		this.group_data = group_data;
	}

}
