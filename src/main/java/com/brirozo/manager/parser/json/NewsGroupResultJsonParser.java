package com.brirozo.manager.parser.json;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.NewsGroupResult;

/**
 * A news list answer: "result" and the groups (NewsGroup) in "data".
 */
public class NewsGroupResultJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		return whole(json, NewsGroupResult.class);
	}

	/** The same answer as a BaseResult whose data is the list of groups. */
	public BaseResult getParse(String json) {
		return (NewsGroupResult) getObject(json);
	}
}
