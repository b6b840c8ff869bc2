/*
 * Keeps the user's Ask list in memory and in one serialized file. Construction loads the file.
 * init replaces the list and saves, addAll appends and saves, and deleteFile drops both the list
 * and the file. getAsks returns the live list, so changes made by callers end up in what syn
 * writes next.
 */
package com.brirozo.manager;

import com.brirozo.entry.Ask;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAskManager {
	private List<Ask> asks;
	public static MyAskManager manager;

	public static MyAskManager getInstance() {
		if (manager == null) {
			manager = new MyAskManager();
		}
		return manager;
	}

	public List<Ask> getAsks() {
		return asks;
	}

	public MyAskManager() {
		setMyAsk(getSyn());
	}

	public void clear() {
		asks = null;
	}

	/**
	 * For an empty input, asks becomes a new empty list only if it is currently empty; otherwise
	 * it is set to null. For example, at construction asks is null, so an empty or missing file
	 * gives an empty list.
	 */
	private void setMyAsk(List<Ask> list) {
		if (CheckUtils.isEmptyList(list)) {
			if (CheckUtils.isEmptyList(asks)) {
				asks = new ArrayList<Ask>();
			} else {
				clear();
			}
		} else {
			asks = list;
		}
	}

	public void init(List<Ask> list) {
		setMyAsk(list);
		syn();
	}

	public void addAll(List<Ask> tempAsks) {
		if (CheckUtils.isEmptyList(tempAsks)) {
			return;
		} else {
			if (CheckUtils.isEmptyList(asks)) {
				// When the stored list is empty, the caller's list object itself becomes the
				// stored list instead of being copied.
				asks = tempAsks;
			} else {
				asks.addAll(tempAsks);
			}
			syn();
		}
	}

	public boolean syn() {
		String path = FileUtils.getFileUrl("Ask_user", "ask_user_1");
		FileUtils.serializeObject(path, asks);
		return false;
	}

	/**
	 * Any exception while reading is swallowed and yields null, which the constructor turns into
	 * an empty list.
	 */
	public List<Ask> getSyn() {
		List<Ask> temp = null;
		try {
			String path = FileUtils.getFileUrl("Ask_user", "ask_user_1");
			temp = (List<Ask>) FileUtils.unserializeObject(path);
		} catch (Exception e) {
		}
		return temp;
	}

	public void deleteFile() {
		clear();
		FileUtils.delFile(FileUtils.getFileUrl("Ask_user", "ask_user_1"));
	}
}
