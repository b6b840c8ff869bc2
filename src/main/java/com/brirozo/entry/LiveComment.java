/*
 * Keeps comments in two separate CommentBlock lists, topList and normalList. Each list is stored
 * and returned as given, with no merging, ordering or null handling between them.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveComment implements Serializable {
	private ArrayList<CommentBlock> topList;
	private ArrayList<CommentBlock> normalList;

	public ArrayList<CommentBlock> getTopList() {
		return topList;
	}

	public void setTopList(ArrayList<CommentBlock> topList) {
		this.topList = topList;
	}

	public ArrayList<CommentBlock> getNormalList() {
		return normalList;
	}

	public void setNormalList(ArrayList<CommentBlock> normalList) {
		this.normalList = normalList;
	}

}
