/*
 * Builds a new list of news groups with repeats dropped; a group repeats when an earlier group has
 * the same style and the same id on its first item.
 */
package com.brirozo.utils;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The rows a news list shows: each item once, though pages loaded from file and web overlap. */
public class NewsGroupUtils {

	public static ArrayList<NewsGroup> addNewsGroup(ArrayList<NewsGroup> groups, BaseFragment fragment) {
		ArrayList<NewsGroup> rows = new ArrayList<NewsGroup>();
		if (groups == null) {
			return rows;
		}
		Set<String> seen = new HashSet<String>();
		for (NewsGroup group : groups) {
			if (group == null) {
				continue;
			}
			GroupData first = CheckUtils.isNoEmptyList(group.getGroup_data()) ? group.getGroup_data().get(0) : null;
			String id = first == null ? null : first.getId();
			// Groups whose first item has no id skip this check and are always kept. HashSet.add
			// returns false for a key already seen, so a second "1|a" is skipped, while "2|a"
			// stays.
			if (CheckUtils.isNoEmptyStr(id) && !seen.add(group.getGroup_style() + "|" + id)) {
				continue;
			}
			rows.add(group);
		}
		return rows;
	}
}
