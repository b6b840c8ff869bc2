/*
 * Describes one block of a news list: style and code strings, an optional head and tail, the item
 * list and ad placement strings. Every field has a plain setter, so code can build a group as well
 * as read one.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a news list (group_style "1", "2", "3"... chooses the look) and its items.
 */
public class NewsGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String group_style;
	private String group_code;
	private String group_card_code;
	private String group_data_type;
	/**
	 * group_head and group_tail stay null until they are set or filled, so readers must check
	 * before use.
	 */
	private GroupHead group_head;
	private GroupTail group_tail;
	/**
	 * Declared as a List, so setGroup_data accepts any List. getGroup_data hands back that same
	 * object, and a caller's edits reach the group.
	 */
	private List<GroupData> group_data;
	/**
	 * advert_position and adver_place_id are the group's ad placement strings; only
	 * advert_position can be read back here.
	 */
	private String advert_position;
	private String adver_place_id;

	public String getGroup_style() {
		return group_style;
	}

	public String getGroup_code() {
		return group_code;
	}

	public String getGroup_card_code() {
		return group_card_code;
	}

	public String getGroup_data_type() {
		return group_data_type;
	}

	public GroupHead getGroup_head() {
		return group_head;
	}

	public GroupTail getGroup_tail() {
		return group_tail;
	}

	public List<GroupData> getGroup_data() {
		return group_data;
	}

	public String getAdvert_position() {
		return advert_position;
	}

	public void setGroup_style(String group_style) {
		this.group_style = group_style;
	}

	public void setGroup_code(String group_code) {
		this.group_code = group_code;
	}

	public void setGroup_card_code(String group_card_code) {
		this.group_card_code = group_card_code;
	}

	public void setGroup_data_type(String group_data_type) {
		this.group_data_type = group_data_type;
	}

	public void setGroup_head(GroupHead group_head) {
		this.group_head = group_head;
	}

	public void setGroup_tail(GroupTail group_tail) {
		this.group_tail = group_tail;
	}

	public void setGroup_data(List<GroupData> group_data) {
		this.group_data = group_data;
	}

	public void setAdvert_position(String advert_position) {
		this.advert_position = advert_position;
	}

	public void setAdver_place_id(String adver_place_id) {
		this.adver_place_id = adver_place_id;
	}

}
