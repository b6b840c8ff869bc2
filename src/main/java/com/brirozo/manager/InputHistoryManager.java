/*
 * Keeps recent search keywords in memory and in a serialized file. The newest keyword sits at the
 * front. The constructor loads the file. addSyn drops any entry with the same keyword and removes
 * older entries through dele, then puts the new entry at the front and rewrites the file.
 */
package com.brirozo.manager;

import com.brirozo.entry.KeyEntry;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;

public class InputHistoryManager {
	public static InputHistoryManager inputHistoryManager = null;
	private ArrayList<KeyEntry> inputHistory;
	/**
	 * Limit used by dele: an entry that the loop reaches at index max-1 (3) or beyond is removed.
	 */
	private int max = 4;

	public InputHistoryManager() {
		inputHistory = getSyn();
		init(inputHistory);
	}

	public ArrayList<KeyEntry> getInputHistory() {
		return inputHistory;
	}

	public void setInputHistory(ArrayList<KeyEntry> inputHistory) {
		this.inputHistory = inputHistory;
	}

	public static InputHistoryManager getInstance() {
		if (inputHistoryManager == null) {
			inputHistoryManager = new InputHistoryManager();
		}
		return inputHistoryManager;
	}

	public void clear() {
		inputHistory.clear();
	}

	/**
	 * A null argument leaves an empty list, either new or cleared; a non-null list is adopted
	 * directly.
	 */
	public void init(ArrayList<KeyEntry> inputHistory) {
		if (inputHistory == null) {
			if (this.inputHistory == null) {
				this.inputHistory = new ArrayList<KeyEntry>();
			} else {
				clear();
			}
		} else {
			this.inputHistory = inputHistory;
		}
	}

	public void initAndSyn(ArrayList<KeyEntry> inputHistory) {
		init(inputHistory);
		Syn();
	}

	public void addSyn(KeyEntry input) {
		String name = input.getKeyword();
		// A blank keyword is ignored: nothing is removed, added or written.
		if (!CheckUtils.isEmptyStr(name)) {
			dele(input);
			inputHistory.add(0, input);
			Syn();
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<KeyEntry> getInputHistoryWithAddSyn(KeyEntry input) {
		addSyn(input);
		return inputHistory;
	}
	
	// 输入历史记录中删除了点击了的item，历史记录只保留4个
	public void dele(KeyEntry input) {
		String name = input.getKeyword();
		if (CheckUtils.isNoEmptyStr(name)) {
			// No index is stepped back after a removal, so the entry that shifts into the freed
			// slot is not checked in this pass; e.g. for [a,b,c,d,e] and a new keyword x, the pass
			// removes d and leaves [a,b,c,e].
			for (int i = 0; i < inputHistory.size(); i++) {
				KeyEntry inputTemp = inputHistory.get(i);
				String temp = inputTemp.getKeyword();
				if (!CheckUtils.isEmptyStr(temp)) {
					if (temp.equals(name)) {
						inputHistory.remove(i);
					} else if (i >= max -1) {
						inputHistory.remove(i);
					}
				}
			}
		}
	}

	/**
	 * Writes the whole list to the history file; always returns false.
	 */
	public boolean Syn() {
		String path = FileUtils.getInputHistoryFilePath();
		FileUtils.serializeObject(path, inputHistory);
		return false;
	}

	public ArrayList<KeyEntry> getSyn() {
		String path = FileUtils.getInputHistoryFilePath();
		return (ArrayList<KeyEntry>) FileUtils
				.unserializeObject(path);
	}

}
