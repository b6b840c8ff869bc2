package com.brirozo.entry;

import java.io.Serializable;

/**
 * The base of the search and government answers: a Result2 status beside the data.
 */
public class RequestResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private Result2 result;

	public Result2 getResult() {
		return result;
	}

}
