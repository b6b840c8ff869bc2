/*
 * Keeps one shared cache of the style-"3" group items for the audio listing, and fetches audio
 * topic and listen-subject results over HTTP through BaseManager. setTotalGroupStyle3Data fills
 * the main list and records the id of its first item. setAddGroupStyle3Data stores newer items
 * that wait to be merged. changeGroup then rotates the main list, splices the waiting items in
 * just before that recorded first item, and clears the refresh flag. Both setters overwrite maxId
 * with the id of the last item they loaded.
 */
package com.brirozo.manager;

import com.brirozo.action.web.GetListenSubjectByWeb;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.NewsGroupResult;
import com.brirozo.entry.TopicResult;
import com.brirozo.manager.parser.json.NewsGroupResultJsonParser;
import com.brirozo.manager.parser.json.TopicJsonParser;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioGroupResultManager extends BaseManager {

	/**
	 * Created lazily in getInstance; every caller shares this instance and its lists.
	 */
	private static AudioGroupResultManager manager = null;
	/**
	 * Id of the item that was first when the main list was last set; changeGroup uses it as the
	 * insertion point for new items.
	 */
	private String firstId;
	private String maxId;

	private List<GroupData> addGroupStyle3Data = new ArrayList<GroupData>(); // 最新的数据，需要插入到初始数据中
	private List<GroupData> totalGroupStyle3Data = new ArrayList<GroupData>(); // 总数据
	
	/**
	 * Starts true; changeGroup sets it to false once it has rotated the list.
	 */
	private boolean isRefresh = true;

	public String getMaxId() {
		return maxId;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public List<GroupData> getAddGroupStyle3Data() {
		return addGroupStyle3Data;
	}

	public void setAddGroupStyle3Data(List<NewsGroup> src) {
		// If no style-"3" group is found, the list stays empty and maxId keeps its earlier value.
		addGroupStyle3Data.clear();
		List<GroupData> temp = getGroupStyle3DataFromSource(src);
		if (temp != null && temp.size() > 0) {
			addGroupStyle3Data.addAll(temp);
			maxId = addGroupStyle3Data.get(addGroupStyle3Data.size() - 1)
					.getId();
		}
		MLog.i("~~~setAddGroupStyle3Data  addGroupStyle3Data="
				+ addGroupStyle3Data);
	}

	public List<GroupData> getTotalGroupStyle3Data() {
		return totalGroupStyle3Data;
	}

	/**
	 * Returns the group_data list of the first group whose style is "3", or null when src is null
	 * or has no such group; any later style-"3" groups are ignored.
	 */
	private List<GroupData> getGroupStyle3DataFromSource(List<NewsGroup> src) {
		List<GroupData> list = null;
		if (src != null) {
			for (NewsGroup temp : src) {
				if ("3".equals(temp.getGroup_style())) {
					list = temp.getGroup_data();
					break;
				}
			}
		}
		return list;
	}

	public void setTotalGroupStyle3Data(List<NewsGroup> src) {
		totalGroupStyle3Data.clear();
		List<GroupData> temp = getGroupStyle3DataFromSource(src);
		if (temp != null && temp.size() > 0) {
			totalGroupStyle3Data.addAll(temp);
			maxId=totalGroupStyle3Data.get(totalGroupStyle3Data.size()-1)
					.getId();
		}
		firstId = getFirstId();
	}

	/**
	 * Synchronized so that two concurrent first calls cannot create two instances.
	 */
	public static synchronized AudioGroupResultManager getInstance() {
		if (manager == null) {
			manager = new AudioGroupResultManager();
		}
		return manager;
	}

	public TopicResult getAudioGroupResultByWeb(String url, Map<String, String> params,
			String httpType) {
		// Any exception from the request or the parser is swallowed, so callers get null for both
		// network and parse failures.
		TopicResult result = null;
		try {
			result = (TopicResult) getWebObj(url, params, httpType,
					new TopicJsonParser());
		} catch (Exception e) {

		}

		return result;
	}
	
	public void changeGroup() {
		MLog.i("ChangeGroup() 1111");
		// A list of zero or one item is left untouched, and the refresh flag is not cleared.
		if (totalGroupStyle3Data!=null && totalGroupStyle3Data.size()>1) {
			MLog.i("ChangeGroup() 2222");
			// Moves the first item to the end four times, so [A,B,C,D,E,F] becomes [E,F,A,B,C,D],
			// while a two-item list ends in its original order.
			for (int i=0; i<4; i++) {
				GroupData first=totalGroupStyle3Data.remove(0);
				totalGroupStyle3Data.add(first);
			}
			
			MLog.list("ChangeGroup()3333 total=", totalGroupStyle3Data);
			if (addGroupStyle3Data!=null && addGroupStyle3Data.size()>0) {
				// Inserts the waiting items where firstId now sits: with firstId A and new items
				// [N1,N2], the list above becomes [E,F,N1,N2,A,B,C,D]. firstId itself is not
				// updated here.
				totalGroupStyle3Data.addAll(getFirstIdPosition(), addGroupStyle3Data);
				addGroupStyle3Data.clear();
				MLog.list("ChangeGroup()4444 total=", totalGroupStyle3Data);
			}
			
			getInstance().setRefresh(false);
		}
		
	}

	private String getFirstId() {
		if (totalGroupStyle3Data != null && totalGroupStyle3Data.size() > 0) {
			return totalGroupStyle3Data.get(0).getId();
		}
		return null;
	}

	// 获取firstId的position
	private int getFirstIdPosition() {
		int position = 0;
		for (int i = 0; i < totalGroupStyle3Data.size(); i++) {
			if (totalGroupStyle3Data.get(i).getId().equals(firstId)) {
				position = i;
				break;
			}
		}
		return position;
	}



	public NewsGroupResult getListenSubjectResultByWeb(String url,
			Map<String, String> params, String httpType) {
		NewsGroupResult result = null;
		try {
			result = (NewsGroupResult) getWebObj(url, params, httpType,
					new NewsGroupResultJsonParser());
			// Published to a static field for other code. It is set to null when the parser yields
			// null, but left unchanged when an exception is thrown.
			GetListenSubjectByWeb.group = result;
		} catch (Exception e) {

		}

		return result;
	}

}
