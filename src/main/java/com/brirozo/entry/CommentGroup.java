/*
 * Serializable wrapper around one list of NewsComment items, null until set.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentGroup implements Serializable{
	private static final long serialVersionUID = -8770135991547796093L;
	private ArrayList<NewsComment> comments_items;
	public ArrayList<NewsComment> getComments_items() {
		return comments_items;
	}
	public void setComments_items(ArrayList<NewsComment> comments_items) {
		this.comments_items = comments_items;
	}
	/**
	 * Prints the list through its own toString, so each NewsComment's format appears inside the
	 * brackets.
	 */
	@Override
	public String toString() {
		return "CommentGroup [comments_items=" + comments_items + "]";
	}

}
