/*
 * Serializable id and name pair for one ask domain, read-only through its getters.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class AskDomains implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
