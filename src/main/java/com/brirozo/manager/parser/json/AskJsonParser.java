package com.brirozo.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.brirozo.entry.Ask;

import java.util.ArrayList;
import java.util.List;

/**
 * The ask/answer answers: a list of Ask in "data", or one Ask in "data" for the question docid.
 */
public class AskJsonParser extends BaseJsonParser {

	private final String docid;

	public AskJsonParser(String docid) {
		this.docid = docid;
	}

	/** The question in "data"; one without an id takes docid, the id it was asked for. */
	@Override
	public Object getObject(String json) {
		Ask ask = data(json, Ask.class);
		if (ask != null && (ask.getId() == null || ask.getId().length() == 0)) {
			ask.setId(docid);
		}
		return ask;
	}

	@Override
	public List getObjectList(String json) {
		return data(json, new TypeToken<ArrayList<Ask>>() {
		}.getType());
	}
}
