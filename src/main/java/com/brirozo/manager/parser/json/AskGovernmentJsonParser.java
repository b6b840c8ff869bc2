package com.brirozo.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.brirozo.entry.AskGovernment;

import java.util.ArrayList;

/**
 * The governments that take questions: a list of AskGovernment in "data".
 */
public class AskGovernmentJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		return data(json, new TypeToken<ArrayList<AskGovernment>>() {
		}.getType());
	}
}
