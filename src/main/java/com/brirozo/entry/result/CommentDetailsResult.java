/*
 * Wraps one CommentBlock as a BaseResult's data, and the overriding getData returns it typed, so
 * callers need no cast.
 */
package com.brirozo.entry.result;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.CommentBlock;

public class CommentDetailsResult extends BaseResult{

	private static final long serialVersionUID = 7238917041125473962L;
	private CommentBlock data;
	
	public void setData(CommentBlock data) {
		this.data = data;
	}
	@Override
	public CommentBlock getData() {
		return data;
	}

}
