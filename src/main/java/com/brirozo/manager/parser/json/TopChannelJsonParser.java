package com.brirozo.manager.parser.json;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.result.TopChannelResult;

/**
 * The channel list (/menu/gettaglist and assets/topchannel.json): "result" and the channels
 * (TopChannel) in "data".
 */
public class TopChannelJsonParser extends BaseJsonParser {

	public static BaseResult parserChannels(String json) {
		return whole(json, TopChannelResult.class);
	}

	@Override
	public Object getObject(String json) {
		return parserChannels(json);
	}
}
