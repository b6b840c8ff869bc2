/*
 * The status and message pair that RequestResult carries as its result; both are read-only strings
 * here.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Result2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

}
