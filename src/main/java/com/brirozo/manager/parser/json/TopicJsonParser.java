package com.brirozo.manager.parser.json;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.TopicResult;

import java.util.ArrayList;

/**
 * A topic (/content/getlistbytopicid): "result" and a TopicObject (focus, button, layouts,
 * newsGroups) in "data".
 */
public class TopicJsonParser extends BaseJsonParser {

	/** The view_type of a title row in a topic's list. */
	private static final String TYPE_TOPIC_TITLE = "type_topic_title";

	public static TopicResult getTopicResult(String json) {
		return whole(json, TopicResult.class);
	}

	@Override
	public Object getObject(String json) {
		return getTopicResult(json);
	}

	/** A group of style groupStyle holding one title row (title, of kind type) for a topic's list. */
	public static NewsGroup titleToNewsGroup(String title, String groupStyle, String type) {
		GroupData data = new GroupData();
		data.setShort_title(title);
		data.setType(type);
		data.setView_type(TYPE_TOPIC_TITLE);
		ArrayList<GroupData> list = new ArrayList<GroupData>();
		list.add(data);
		NewsGroup group = new NewsGroup();
		group.setGroup_style(groupStyle);
		group.setGroup_data(list);
		return group;
	}
}
