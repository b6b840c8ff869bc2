/*
 * Holds the user's collection list in memory and writes it to a serialized file after each change.
 * The constructor loads the file; add, dele and init change the list, then rewrite the whole file
 * through Syn. Each entry carries an offline flag. A value of 1 hides the entry from query,
 * getCollectId and the filtered copy. A value of -1 leaves it out of the offline list read back
 * from disk.
 */
package com.brirozo.manager;

import com.brirozo.entry.CollectionItem;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;

public class CollectManager {

	/**
	 * Created lazily by getInstance, without synchronization.
	 */
	public static CollectManager collectManager = null;
	private ArrayList<CollectionItem> collectList;

	public static CollectManager getInstance() {
		if (collectManager == null) {
			collectManager = new CollectManager();
		}
		return collectManager;
	}

	public ArrayList<CollectionItem> getCollectList() {
		return collectList;
	}

	public CollectManager() {
		setCollectList(getSyn());
	}

	/**
	 * Returns a new list without the entries whose offline flag is 1; a null input gives an empty
	 * list.
	 */
	public ArrayList<CollectionItem> getCollectListWithoutOfflineCancel(
			ArrayList<CollectionItem> collectList) {
		ArrayList<CollectionItem> collectListWithoutOfflineCancel = new ArrayList<CollectionItem>();
		if (collectList != null) {
			for (CollectionItem temp : collectList) {
				if (temp.getOffLineIntent() != 1) {
					collectListWithoutOfflineCancel.add(temp);
				}
			}
		}
		return collectListWithoutOfflineCancel;
	}

	public void clear() {
		if (collectList != null) {
			collectList.clear();
		}
	}

	/**
	 * A null argument leaves a usable empty list, either a new one or the existing one cleared; a
	 * non-null list is adopted directly rather than copied.
	 */
	private void setCollectList(ArrayList<CollectionItem> collectList) {
		if (collectList == null) {
			if (this.collectList == null) {
				this.collectList = new ArrayList<CollectionItem>();
			} else {
				clear();
			}
		} else {
			this.collectList = collectList;
		}
	}

	public void init(ArrayList<CollectionItem> collectList) {
		setCollectList(collectList);
		Syn();
	}

	/**
	 * The state argument is only logged. Earlier entries with the same news id are removed first,
	 * so each id appears once, with the newest entry at the end. The file is rewritten even when
	 * temp is null.
	 */
	public void add(CollectionItem temp, int state) {
		MLog.i("RRR add state="+state);
		if (temp != null) {
			dele(temp.getNews_id());
			collectList.add(temp);
		} 
		Syn();
	}


	public void dele(String id) {
		MLog.i("RRR delete id="+id);
		boolean isSyn = false;
		// An empty id removes nothing and skips the file write.
		if (CheckUtils.isNoEmptyStr(id)) {
			for (int i = 0; i < collectList.size(); i++) {
				CollectionItem temp = collectList.get(i);
				if (temp != null) {
					if (!CheckUtils.isEmptyStr(temp.getNews_id())) {
						if (temp.getNews_id().equals(id)) {
							collectList.remove(i);
							// Stepping i back makes the loop check the same index again after a
							// removal, so consecutive matches are all removed.
							i--;
							isSyn = true;
						}
					} else {
						collectList.remove(i);
						i--;
						isSyn = true;
					}
				}
			}
		}
		if (isSyn) {
			Syn();
		}
	}

	/**
	 * Returns true only for an entry with the same id whose offline flag is not 1.
	 */
	public boolean query(String itemId) {
		if (CheckUtils.isNoEmptyStr(itemId) && collectList != null) {
			for (CollectionItem collect : collectList) {
				if (CheckUtils.isNoEmptyStr(collect.getNews_id())
						&& CheckUtils.isNoEmptyStr(itemId)) {
					if (collect.getNews_id().equals(itemId)) {
						if (collect.getOffLineIntent() != 1) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Writes the entire list to the collect file; always returns false.
	 */
	public boolean Syn() {
		String path = FileUtils.getCollectFilePath();
		FileUtils.serializeObject(path, collectList);
		return false;
	}

	public ArrayList<CollectionItem> getSyn() {
		// Any read or cast failure is swallowed and yields null, which setCollectList turns into
		// an empty list.
		ArrayList<CollectionItem> collectList = null;
		try {
			String path = FileUtils.getCollectFilePath();
			collectList = (ArrayList<CollectionItem>) FileUtils
					.unserializeObject(path);
		} catch (Exception e) {
		}
		return collectList;
	}

	public void deleteFile() {
		clear();
		FileUtils.delFile(FileUtils.getCollectFilePath());
	}

	// 保存离线数据
	public void saveInOffLine(ArrayList<CollectionItem> collectList) {
		// A null or empty list is ignored, so the current list and the file are kept.
		if (!CheckUtils.isEmptyList(collectList)) {
			init(collectList);
		}
	}

	// 获取离线收藏列表
	public ArrayList<CollectionItem> getOffineCollectionList() {
		// Reads the file again instead of using the in-memory list. Returns null when the file
		// holds no entries; otherwise returns a list without the entries flagged -1.
		ArrayList<CollectionItem> list = getSyn();// 读取本地文件中保存的收藏列表
		ArrayList<CollectionItem> collectionList = null;

		if (!CheckUtils.isEmptyList(list)) {
			collectionList = new ArrayList<CollectionItem>();
			for (CollectionItem temp : list) {
				if (temp.getOffLineIntent() != -1) {
					collectionList.add(temp);
				}
			}
		}
		return collectionList;
	}

	public boolean isIn(CollectionItem collection,
			ArrayList<CollectionItem> collectionList) {
		if (collection == null || CheckUtils.isEmptyList(collectionList)) {
			return false;
		}
		for (CollectionItem temp : collectionList) {
			if (collection.getNews_id().equals(temp.getNews_id())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Joins with commas the news ids of entries whose offline flag is not 1, e.g. ids "12" and
	 * "34" give "12,34"; with no such entries the result is an empty string.
	 */
	public String getCollectId(){
		StringBuffer sb = new StringBuffer();
		if(CheckUtils.isNoEmptyList(collectList)) {

			int len = collectList.size();
			for(int i = 0 ; i< len ; i++) {
				CollectionItem collectionItem = collectList.get(i);

				if(collectionItem.getOffLineIntent() != 1) {
					if(sb.length() > 0) {
						sb.append(",");
					}
					sb.append(collectionItem.getNews_id());
				}

			}
		}
		return sb.toString();
	}

}
