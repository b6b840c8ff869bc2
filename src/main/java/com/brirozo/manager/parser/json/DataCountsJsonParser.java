package com.brirozo.manager.parser.json;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.result.DataCountResult;

/**
 * The counters of articles (/views/counts): "result" and one DataCount (articleid, type, num) per
 * counter in "data".
 */
public class DataCountsJsonParser extends BaseJsonParser {

	public static BaseResult parserCounts(String json) {
		return whole(json, DataCountResult.class);
	}

	@Override
	public Object getObject(String json) {
		return parserCounts(json);
	}
}
