/*
 * Remembers which comment ids the user has praised, as a list of strings loaded from and written
 * back to a serialized file. add moves an id to the end and rewrites the file; query checks
 * whether an id is in the list; deleteFile removes the file and empties the list.
 */
package com.brirozo.manager;

import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.Iterator;

public class CommentPraiseManager {

	public static CommentPraiseManager commentPraiseManager = null;
	private ArrayList<String> praiseList;

	public CommentPraiseManager() {
		setSubscibeList(getSyn());
	}

	public void clear() {
		praiseList.clear();
	}

	public static CommentPraiseManager getInstance() {
		if (commentPraiseManager == null) {
			commentPraiseManager = new CommentPraiseManager();
		}
		return commentPraiseManager;
	}

	/**
	 * A null argument leaves an empty list, either new or cleared; a non-null list is adopted as
	 * it is.
	 */
	private void setSubscibeList(ArrayList<String> list) {
		if (list == null) {
			if (praiseList == null) {
				praiseList = new ArrayList<String>();
			} else {
				clear();
			}
		} else {
			praiseList = list;
		}
	}

	public void init(ArrayList<String> list) {
		setSubscibeList(list);
		Syn();
	}

	public void add(String id) {
		if (!CheckUtils.isEmptyStr(id)) {

			Iterator<String> array = praiseList.iterator();

			// Removes every earlier copy of id, stepping i back after each removal so adjacent
			// copies are not skipped; the iterator is only consulted for hasNext.
			for (int i = 0; (array.hasNext()) && (i < praiseList.size()); i++) {
				String tempId = praiseList.get(i);
				if (tempId != null && !CheckUtils.isEmptyStr(tempId)) {
					if (tempId.equals(id)) {
						praiseList.remove(i);
						i--;
					}
				}
			}
			// Appending after the removals keeps a single copy of each id, placed at the end.
			praiseList.add(id);
			MLog.s("\u6211\u88ab\u70b9\u8d5e\u4e86\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
			Syn();
		}
	}

	public boolean query(String id) {
		if (CheckUtils.isNoEmptyStr(id) && praiseList != null) {
			for (String tempId : praiseList) {
				if (CheckUtils.isNoEmptyStr(tempId)
						&& CheckUtils.isNoEmptyStr(id) && tempId.equals(id)) {
					MLog.s("id\u6211\u88ab\u70b9\u8d5e\u4e86\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014"+id);
						return true;
				}
			}
		}
		return false;
	}

	public boolean Syn() {
		String path = FileUtils.getCommentPraiseFilePath();
		FileUtils.serializeObject(path, praiseList);
		return false;
	}

	/**
	 * Any null result becomes an empty list through setSubscibeList in the constructor.
	 */
	public ArrayList<String> getSyn() {
		String path = FileUtils.getCommentPraiseFilePath();
		return (ArrayList<String>) FileUtils
				.unserializeObject(path);
	}

	/**
	 * Deletes the file first, then clears the in-memory list; a later add or init writes a new
	 * file.
	 */
	public void deleteFile() {
		FileUtils.delFile(FileUtils.getCommentPraiseFilePath());
		clear();
	}

}
