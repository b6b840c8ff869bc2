package com.brirozo.manager.parser.json;

import com.brirozo.entry.SearchResult;

/**
 * The search answer: a SearchResult, "result" and the found items (GroupData) in "data".
 */
public class SearchListJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		return whole(json, SearchResult.class);
	}
}
