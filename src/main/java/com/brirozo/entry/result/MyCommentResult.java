/*
 * Carries a list of MyComment as a BaseResult's data. The overriding getData returns the list as
 * stored, or null until it is set.
 */
package com.brirozo.entry.result;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.MyComment;

import java.util.List;

/**
 * 我的评论返回信息实体类
 */
public class MyCommentResult extends BaseResult{

	private static final long serialVersionUID = -3007016864372161678L;
	
	private List<MyComment> data;

	public void setData(List<MyComment> data) {
		this.data = data;
	}

	@Override
	public List<MyComment>  getData() {
		return data;
	}
}
