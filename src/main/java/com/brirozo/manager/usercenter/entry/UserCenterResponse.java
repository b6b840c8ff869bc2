package com.brirozo.manager.usercenter.entry;

import java.io.Serializable;

/** The user part of a user-center answer (Gson): the account, or the error message. */
public class UserCenterResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String loginName;
	private String avatar;
	private String peopleId;
	private String errorMsg;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPeopleId() {
		return peopleId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
