package com.brirozo.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.brirozo.entry.AskDomains;

import java.util.ArrayList;

/**
 * The domains a question can be filed under: a list of AskDomains in "data".
 */
public class AskDonmainsJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		return data(json, new TypeToken<ArrayList<AskDomains>>() {
		}.getType());
	}
}
