/*
 * Stores an id and name pair as an ORMLite row keyed by id. The constructor runs init, which sets
 * only name to an empty string, so id stays null until setId is called.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class DBBean implements Serializable {

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String name;
	
	public DBBean() {
		init();
	}
	
	private void init() {
		this.name = "";
	}

	public String getId() {
		return Tool.isNull(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return Tool.isNull(name);
	}

	public void setName(String name) {
		this.name = name;
	}
}
