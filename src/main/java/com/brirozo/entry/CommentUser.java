/*
 * Serializable profile of a user as a comment or feedback message shows it: ids, names, avatar,
 * type and area. FeedbackChatItem holds one as the sender of each message and uses one to build a
 * message sent from the device. user_id, user_name, name, avatar and user_type have setters, while
 * user_type_code and user_area have only getters.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class CommentUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_id;
	private String user_name;
	private String name;
	private String avatar;
	private String user_type;
	private String user_type_code;
	private String user_area;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUser_type() {
		return user_type;
	}

	public String getUser_type_code() {
		return user_type_code;
	}

	public String getUser_area() {
		return user_area;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

}
