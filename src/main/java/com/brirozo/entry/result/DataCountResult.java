/*
 * Carries a list of DataCount as a BaseResult's data. getData returns the stored list itself, or
 * null until setData is called.
 */
package com.brirozo.entry.result;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.DataCount;

import java.util.List;

/**
 * 统计数量返回实体类
 */
public class DataCountResult extends BaseResult {

	private static final long serialVersionUID = 4506593918006751130L;
	private List<DataCount> data;

    public void setData(List<DataCount> data) {
        this.data = data;
    }

    @Override
    public List<DataCount> getData() {
        return data;
    }

}
