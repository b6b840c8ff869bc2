package com.evlelio.sdk.base.data;

import com.evlelio.sdk.base.orm.OrmJsonObject;

/** The body of an answer: the server's tasks and the ads. */
public class HqList extends OrmJsonObject {
	public HqTasks tasks;
	public HqContentList adcontents;
}
