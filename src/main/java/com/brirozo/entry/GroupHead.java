/*
 * Serializable group header record: a class id, left and right icon strings, a link and a list of
 * title strings. The string fields start empty while the title list stays null until set, so
 * getGroup_title can return null. GroupTail has the same fields and defaults but is a separate
 * type, so neither can be passed where the other is expected.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.List;

public class GroupHead implements Serializable{
	private static final long serialVersionUID = -211008384603504376L;
	private String group_class_id = "";
	private String group_icon_left = "";
	/**
	 * The title is a list of strings rather than one string; it is stored and returned by
	 * reference, so changes a caller makes to it show up here.
	 */
	private List<String> group_title;
	private String group_icon_right = "";
	private String group_link = "";
	public String getGroup_class_id() {
		return group_class_id;
	}
	public void setGroup_class_id(String group_class_id) {
		this.group_class_id = group_class_id;
	}
	public String getGroup_icon_left() {
		return group_icon_left;
	}
	public void setGroup_icon_left(String group_icon_left) {
		this.group_icon_left = group_icon_left;
	}
	public List<String> getGroup_title() {
		return group_title;
	}
	public void setGroup_title(List<String> group_title) {
		this.group_title = group_title;
	}
	public String getGroup_icon_right() {
		return group_icon_right;
	}
	public void setGroup_icon_right(String group_icon_right) {
		this.group_icon_right = group_icon_right;
	}
	public String getGroup_link() {
		return group_link;
	}
	public void setGroup_link(String group_link) {
		this.group_link = group_link;
	}
	/**
	 * Prints all five fields, with the title list in List.toString form, for example
	 * group_title=[a, b].
	 */
	@Override
	public String toString() {
		return "GroupHead [group_class_id=" + group_class_id
				+ ", group_icon_left=" + group_icon_left + ", group_title="
				+ group_title + ", group_icon_right=" + group_icon_right
				+ ", group_link=" + group_link + "]";
	}
	
	
	
}
