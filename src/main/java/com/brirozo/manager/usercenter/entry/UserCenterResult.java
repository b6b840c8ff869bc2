package com.brirozo.manager.usercenter.entry;

import java.io.Serializable;

/** A user-center answer (Gson): result "success", "fail" or "to_check", and the user part. */
public class UserCenterResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private UserCenterResponse responseObj;

	public String getResult() {
		return result;
	}

	public UserCenterResponse getResponseObj() {
		return responseObj;
	}
}
