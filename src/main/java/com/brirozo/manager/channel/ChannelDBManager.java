/*
 * Stores channels as TopChannel rows through LitePal's DataSupport, and reads them back either all
 * together or filtered by the visible flag and category type. Both save paths clear the whole
 * table and then write a merged list. getSortChannels builds that list by copying visibility and
 * ordercol onto channels with a matching category_id, sorting the matched ones, and reinserting
 * unmatched ones at their original index. Web saves keep the server order unless stored rows exist
 * and the "channel_change" preference is set. Custom saves apply the user's layout onto the stored
 * rows.
 */
package com.brirozo.manager.channel;

import android.content.Context;

import com.brirozo.entry.TopChannel;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.PreferenceNoClearUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.DataSupport;

public class ChannelDBManager {

	private static ChannelDBManager manager;

	/**
	 * Lazy singleton, created without synchronization.
	 */
	public static ChannelDBManager getInstance() {
		if (manager == null)
			manager = new ChannelDBManager();
		return manager;
	}

	/**
	 * 保存后台返回的频道
	 * 
	 * @return
	 */

	public boolean saveWebChannels(List<TopChannel> lists, Context context) {
		// An empty list returns false and leaves the table untouched.
		if (CheckUtils.isEmptyList(lists)) {
			return false;
		}

		List<TopChannel> allLists = getAllChannels();

		List<TopChannel> newsLists = lists;
		// Here the server list drives the result: server channels found in the database take the
		// stored visible flag and ordercol, new ones go in at their server index, and stored
		// channels the server no longer sends are dropped.
		if (CheckUtils.isNoEmptyList(allLists) && PreferenceNoClearUtils.getBoolPreference("channel_change", context)) {
			newsLists = getSortChannels(lists, allLists);
		} else {
			// newsLists is the same object as lists, so numbering lists gives the saved rows
			// ordercol 0..n-1 in server order.
			final int size = newsLists.size();
			for (int i = 0; i < size; i++) {
				lists.get(i).setOrdercol(i);
			}
		}

		// The table is cleared first, so any row not in newsLists disappears.
		DataSupport.deleteAll(TopChannel.class);
		DataSupport.saveAll(newsLists);
		return true;
	}

	/**
	 * 保存自定义设置的频道
	 * 
	 * @return
	 */

	public boolean saveCustomChannels(List<TopChannel> lists) {
		if (CheckUtils.isEmptyList(lists)) {
			return false;
		}
		List<TopChannel> allLists = getAllChannels();

		// Stored rows drive the result and adopt the visible flag and ordercol from the user's
		// list; channels present only in the user's list are not included.
		List<TopChannel> newsLists = getSortChannels(allLists, lists);
		DataSupport.deleteAll(TopChannel.class);
		// With an empty table getSortChannels returns an empty list, so the user's list is saved
		// as given.
		if(CheckUtils.isEmptyList(newsLists)){
			newsLists = lists;
		}
		
		DataSupport.saveAll(newsLists);
		
		getAllChannels();
		return true;
	}

	/**
	 * 
	 * 将频道进行重新排序,lists2中不存在的频道按其在lists1中的位置插入
	 * 
	 * @param lists1 待排序的频道
	 * @param lists2 提供显示状态和排序的频道
	 * @return 排序后的频道
	 */

	private List<TopChannel> getSortChannels(List<TopChannel> lists1, List<TopChannel> lists2) {
		List<TopChannel> newsLists = new ArrayList<TopChannel>();
		// Keyed by each unmatched channel's index in lists1, which becomes its insertion position.
		Map<Integer, TopChannel> addMap = new HashMap<Integer, TopChannel>();
		int size = lists1.size();
		for (int i = 0; i < size; i++) {
			TopChannel temp1 = lists1.get(i);
			boolean unmatched = true;
			int length = lists2.size();
			for (int j = 0; j < length; j++) {
				TopChannel temp2 = lists2.get(j);
				if (!temp2.getCategory_id().equals(temp1.getCategory_id())) {
					continue;
				}
				// Sets the fields on the lists1 element itself, so callers holding that object
				// also see the new values.
				temp1.setVisible(temp2.isVisible());
				temp1.setOrdercol(temp2.getOrdercol());

				newsLists.add((TopChannel) temp1.clone());
				unmatched = false;
				break;
			}
			if (unmatched) {
				addMap.put(i, (TopChannel) temp1.clone());
			}
		}
		// Orders the matched channels by TopChannel's own Comparable ordering.
		Collections.sort(newsLists);
		// s is the count before any insertion; e.g. sorted [A,B] with C unmatched at index 1 gives
		// 2 > 1, so C goes to index 1 and yields [A,C,B], while an index of 2 or more appends.
		int s = newsLists.size();
		if (addMap != null && addMap.size() > 0) {
			Set<Map.Entry<Integer, TopChannel>> entry = addMap.entrySet();
			Iterator<Map.Entry<Integer, TopChannel>> in = entry.iterator();
			while (in.hasNext()) {
				Map.Entry<Integer, TopChannel> en = in.next();
				int position = en.getKey();
				if (s > position) {
					newsLists.add(position, en.getValue());
				} else {
					newsLists.add(en.getValue());
				}
			}

			// Renumbering happens only when something was inserted; otherwise ordercol values
			// copied from lists2 are kept as they are.
			s = newsLists.size();
			for (int i = 0; i < s; i++) {
				newsLists.get(i).setOrdercol(i);
			}
		}

		return newsLists;
	}

	/**
	 * 清理频道缓存
	 */
	public void clearChannels() {
		DataSupport.deleteAll(TopChannel.class);
	}

	/**
	 * 获取所有频道
	 * 
	 * @return
	 */
	public List<TopChannel> getAllChannels() {
		return DataSupport.findAll(TopChannel.class);
	}

	/**
	 * 获取可见频道
	 * 
	 * @return
	 */
	public List<TopChannel> getVisibleChannels() {
		// Visible rows are stored with visible = "1".
		return DataSupport.where("visible = ?", "1").find(TopChannel.class);
	}

	/**
	 * 获取不可见频道
	 * 
	 * @return
	 */
	public List<TopChannel> getClassifyChannels() {
		// Filters on the visible flag only, so hidden channels of category_type "local" are
		// returned here as well.
		return DataSupport.where("visible = ?", "0").find(TopChannel.class);
	}

	/**
	 * 获取本地频道
	 * 
	 * @return
	 */
	public List<TopChannel> getLocalChannels() {
		// Only hidden rows of type "local"; a visible local channel is not returned.
		return DataSupport.where("category_type = ? and visible = ?", "local", "0").find(TopChannel.class);
	}
}
