package com.brirozo.manager.comment;

import com.brirozo.entry.MyComment;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/** The comments the user posted (first page), kept in their file; deleteFile forgets them at logout. */
public class MyCommentManager {

	private static MyCommentManager instance;

	private List<MyComment> comments = new ArrayList<MyComment>();

	public static synchronized MyCommentManager getInstance() {
		if (instance == null) {
			instance = new MyCommentManager();
		}
		return instance;
	}

	private static String path() {
		return FileUtils.getFileUrl("mycomment", "mycomment");
	}

	public synchronized void init(List<MyComment> comments) {
		this.comments = comments == null ? new ArrayList<MyComment>() : new ArrayList<MyComment>(comments);
		FileUtils.serializeObject(path(), new ArrayList<MyComment>(this.comments));
	}

	public synchronized void deleteFile() {
		comments = new ArrayList<MyComment>();
		FileUtils.delFile(path());
	}
}
