package com.brirozo.manager.parser.json;

import com.brirozo.entry.Recommend;

/**
 * The recommendation settings: a Recommend (name, recommend_url, hotApp) in "data".
 */
public class RecommendJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		return data(json, Recommend.class);
	}
}
