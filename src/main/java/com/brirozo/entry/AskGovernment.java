/*
 * Serializable record of one government body (id, name and firstChar), read-only through its
 * getters.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class AskGovernment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String firstChar;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFirstChar() {
		return firstChar;
	}

}
