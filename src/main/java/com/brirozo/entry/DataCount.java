/*
 * A LitePal DataSupport model, so each instance maps to a database row and inherits save and query
 * methods. Each row pairs an article id with a counter type and its count. The TYPE_ constants
 * define the type strings: comment, like, gov, join, help and live.
 */
package com.brirozo.entry;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/**
 * One counter of an article (/views/counts), stored in the counts table.
 */
public class DataCount extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String articleid;
	private String type;
	/**
	 * num is a primitive int, so a count that was never set reads as 0 and not as null.
	 */
	private int num;

	public String getArticleid() {
		return articleid;
	}

	public String getType() {
		return type;
	}

	public int getNum() {
		return num;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public static final String TYPE_COMMENT = "comment";
	public static final String TYPE_LIKE = "like";
	public static final String TYPE_GOV = "gov";
	public static final String TYPE_JOIN = "join";
	public static final String TYPE_HELP = "help";
	public static final String TYPE_LIVE = "live";

}
