package com.brirozo.entry;

import java.io.Serializable;

/**
 * The "result" object of the server's answers: errorCode (0 or more is success), errorMsg, the
 * server time and whether more pages follow.
 */
public class Result implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer errorCode;
	private String errorMsg;
	private String responseTimestamp;
	private boolean hasMoreData;

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getResponseTimestamp() {
		return responseTimestamp;
	}

	public boolean isHasMoreData() {
		return hasMoreData;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
