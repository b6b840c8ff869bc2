package com.brirozo.manager;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.LoveQuantity;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's "my help" data: the first page of what the user helped (kept in its file, so it
 * shows offline) and the recommended help items; deleteFile forgets both at logout.
 */
public class MyLoveManager {

	private static MyLoveManager instance;

	private LoveQuantity love;
	private List<GroupData> recommend = new ArrayList<GroupData>();

	public static synchronized MyLoveManager getInstance() {
		if (instance == null) {
			instance = new MyLoveManager();
		}
		return instance;
	}

	public synchronized void init(LoveQuantity love) {
		this.love = love;
		FileUtils.serializeObject(FileUtils.getMyLoveFilePath(), love);
	}

	public synchronized void initRecom(List<GroupData> recommend) {
		this.recommend = recommend == null ? new ArrayList<GroupData>() : new ArrayList<GroupData>(recommend);
	}

	public synchronized void deleteFile() {
		love = null;
		recommend = new ArrayList<GroupData>();
		FileUtils.delFile(FileUtils.getMyLoveFilePath());
	}
}
