package com.brirozo.manager.parser.json;

import com.brirozo.entry.Version;

/**
 * The newest version record: a Version in "data".
 */
public class VersionJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		return data(json, Version.class);
	}
}
