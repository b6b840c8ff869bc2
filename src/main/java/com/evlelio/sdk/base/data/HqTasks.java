package com.evlelio.sdk.base.data;

import com.evlelio.sdk.base.orm.OrmJsonObject;

/** The tasks part of an answer. */
public class HqTasks extends OrmJsonObject {
}
