package com.brirozo.entry;

import java.io.Serializable;

/**
 * The common shape of the server's answers: a "result" object and a payload. Subclasses declare
 * their own typed "data" field for Gson; the payload kept here is transient so that Gson sees one
 * "data" field per class.
 */
public class BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private Result result;

	private transient Object data;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

}
