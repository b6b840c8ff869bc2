package com.evlelio.sdk.base.data;

import com.evlelio.sdk.base.orm.OrmJsonObject;

import java.util.ArrayList;
import java.util.List;

/** The ads of an answer and, for the offer wall, its category names. */
public class HqContentList extends OrmJsonObject {
	public List<HqContent> adContent = new ArrayList<HqContent>();
	public List<String> apptypename;
}
