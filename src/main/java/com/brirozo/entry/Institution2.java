/*
 * A read-only serializable record of an institution: id, name, full_name, logo, likes, wap_url and
 * description. It has getters only, so its values come from outside the class, such as
 * deserialization.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Institution2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String full_name;
	private String logo;
	private String likes;
	private String wap_url;
	private String description;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFull_name() {
		return full_name;
	}

	public String getLogo() {
		return logo;
	}

	public String getLikes() {
		return likes;
	}

	public String getWap_url() {
		return wap_url;
	}

	public String getDescription() {
		return description;
	}

}
