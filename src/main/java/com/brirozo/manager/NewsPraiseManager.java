/*
 * Keeps a list of praised item ids in memory and mirrors it to a serialized file at
 * FileUtils.getPraiseFilePath(). The constructor reloads the file, and init and add write the
 * whole list back through Syn. query and getPraisId only read the in-memory list. The first
 * getInstance call creates the shared instance.
 */
package com.brirozo.manager;

import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.Iterator;

public class NewsPraiseManager {

	public static NewsPraiseManager newsPraiseManager = null;

	/**
	 * Ids in insertion order, with the most recently added id last; add keeps each id at most
	 * once.
	 */
	private ArrayList<String> praiseList;

	/**
	 * A missing or unreadable file yields null from getSyn, which setSubscibeList turns into an
	 * empty list.
	 */
	public NewsPraiseManager() {
		setSubscibeList(getSyn());
	}

	public void clear() {
		praiseList.clear();
	}

	public static NewsPraiseManager getInstance() {
		if (newsPraiseManager == null) {
			newsPraiseManager = new NewsPraiseManager();
		}
		return newsPraiseManager;
	}

	/**
	 * On null, an existing list is emptied in place rather than replaced. On non-null, the
	 * caller's list object itself becomes the stored list, so later changes made through either
	 * reference are shared.
	 */
	private void setSubscibeList(ArrayList<String> arrayList) {
		if (arrayList == null) {
			if (praiseList == null) {
				praiseList = new ArrayList<String>();
			} else {
				clear();
			}
		} else {
			praiseList = arrayList;
		}
	}

	public void init(ArrayList<String> arrayList) {
		setSubscibeList(arrayList);
		Syn();
	}

	/**
	 * Every existing copy of the id is removed and then the id is appended, so it moves to the
	 * end. For example, [a,b,a] plus a gives [b,a]: each removal at index i is followed by i-- so
	 * the element that shifts into that slot is checked too.
	 */
	public void add(String id) {
		if (!CheckUtils.isEmptyStr(id)) {
			Iterator<String> array = praiseList.iterator();
			String tempId = null;
			for (int i = 0; array.hasNext() && i < praiseList.size(); i++) {
				tempId = praiseList.get(i);

				if (tempId != null && !CheckUtils.isEmptyStr(tempId) && tempId.equals(id)) {
					praiseList.remove(i);
					i--;
				}
			}
			praiseList.add(id);
			MLog.s("我被点赞了——————————————————————————————————");
			Syn();
		}

	}

	/**
	 * Linear scan that stops at the first equal, non-empty entry; an empty id or an unloaded list
	 * gives false.
	 */
	public boolean query(String id) {
		if (!CheckUtils.isNoEmptyStr(id) || praiseList == null) {
			return false;
		}
		String tempId;
		Iterator<String> iterator = praiseList.iterator();
		while (iterator.hasNext()) {
			tempId = iterator.next();
			if (CheckUtils.isNoEmptyStr(tempId) && CheckUtils.isNoEmptyStr(id) && tempId.equals(id)) {
				MLog.s("id我被点赞了——————————————————————————————————" + id);
				return true;
			}
		}

		return false;
	}

	public boolean Syn() {

		String path = FileUtils.getPraiseFilePath();
		FileUtils.serializeObject(path, praiseList);
		return false;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<String> getSyn() {
		String path = FileUtils.getPraiseFilePath();
		return (ArrayList<String>) FileUtils.unserializeObject(path);
	}

	/**
	 * The file is deleted first and the memory list is then emptied, so both stores end up empty.
	 */
	public void deleteFile() {
		FileUtils.delFile(FileUtils.getPraiseFilePath());
		clear();
	}

	/**
	 * Joins the ids with commas and no trailing separator, e.g. [a,b,c] gives "a,b,c"; an empty
	 * list gives "".
	 */
	public String getPraisId() {
		StringBuffer stringBuffer = new StringBuffer();
		if (CheckUtils.isNoEmptyList(praiseList)) {
			int size = praiseList.size();
			for (int i = 0; i < size; i++) {
				stringBuffer.append(praiseList.get(i));
				if (i != size - 1) {
					stringBuffer.append(",");
				}
			}
		}
		return stringBuffer.toString();

	}

}
