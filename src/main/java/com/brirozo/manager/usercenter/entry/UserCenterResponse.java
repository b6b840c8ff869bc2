/*
 * Plain data object that Gson fills from the user part of a user-center answer. It has getters
 * only, so nothing but deserialisation sets its fields. Each field name must match its JSON key
 * exactly, underscored ones included, or that value stays null.
 */
package com.brirozo.manager.usercenter.entry;

import java.io.Serializable;

/** The user part of a user-center answer (Gson): the account, the payment-service authorisation, or the error message. */
public class UserCenterResponse implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String loginName;
	private String avatar;
	private String peopleId;
	private String errorMsg;
	private String access_token;
	private String alipay_user_id;
	private String expires_in;
	private String auth_timestamp;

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

	public String getAccess_token() {
		return access_token;
	}

	public String getAlipay_user_id() {
		return alipay_user_id;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public String getAuth_timestamp() {
		return auth_timestamp;
	}
}
