package com.evlelio.sdk.base.data;

import com.evlelio.sdk.base.orm.OrmJsonObject;

/** The server's answer: {"hq": {...}}. */
public class Hq extends OrmJsonObject {
	public HqList hq;
}
