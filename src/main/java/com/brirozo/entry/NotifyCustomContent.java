/*
 * Carries nid, type and tagId strings. nid and type can be set and read, while tagId can only be
 * set in this class.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class NotifyCustomContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nid;
	private String type;
	private String tagId;

	public String getNid() {
		return nid;
	}

	public String getType() {
		return type;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

}
