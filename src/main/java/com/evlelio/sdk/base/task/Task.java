package com.evlelio.sdk.base.task;

import com.evlelio.sdk.base.orm.OrmJsonObject;

/**
 * A statistics report: type "2" posts the request parameters plus taskParams to url. Kept as JSON
 * while it can't be sent.
 */
public class Task extends OrmJsonObject {
	public String type;
	public String url;
	public String taskParams;
	/** How often sending it has failed. */
	public int tries;

	public Task() {
	}

	public Task(String type, String url, String taskParams, int tries) {
		this.type = type;
		this.url = url;
		this.taskParams = taskParams;
		this.tries = tries;
	}

	/** The task's own parameters, "" when it has none. */
	public String getTaskParams() {
		return taskParams == null ? "" : taskParams;
	}
}
