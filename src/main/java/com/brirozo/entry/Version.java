package com.brirozo.entry;

import java.io.Serializable;

/**
 * The newest version record of /views/version (type "1" = an update is offered).
 */
public class Version implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String version;
	private String description;
	private String download_url;

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getDownload_url() {
		return download_url;
	}

}
