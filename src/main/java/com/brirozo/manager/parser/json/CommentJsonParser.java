package com.brirozo.manager.parser.json;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentData;
import com.brirozo.entry.result.MyCommentResult;

/**
 * The comment answers. A list (comment_list, comment_hot, comment_live, /live/live) has a
 * CommentData in "data"; a comment's detail has a CommentBlock. With isJson the data handed on is
 * the answer's whole JSON text instead, for the article page's script.
 */
public class CommentJsonParser extends BaseJsonParser {

	public BaseResult parserComments(String json, boolean isJson) {
		return parse(json, isJson, CommentData.class);
	}

	public BaseResult parserCommentDetail(String json, boolean isJson) {
		return parse(json, isJson, CommentBlock.class);
	}

	/** My comments (/api/v2/comment/list): "result" and MyComment rows in "data". */
	public static BaseResult parserMyComments(String json) {
		return whole(json, MyCommentResult.class);
	}

	@Override
	public Object getObject(String json) {
		return parserComments(json, false);
	}

	private static BaseResult parse(String json, boolean isJson, Class<?> type) {
		if (part(json, "data") == null) {
			return null;
		}
		BaseResult baseResult = new BaseResult();
		baseResult.setResult(result(json));
		baseResult.setData(isJson ? json : data(json, type));
		return baseResult;
	}
}
