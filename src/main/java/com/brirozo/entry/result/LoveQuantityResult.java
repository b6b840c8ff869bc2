/*
 * Wraps one LoveQuantity as a BaseResult's data. getData returns it with its own type and gives
 * null before setData runs.
 */
package com.brirozo.entry.result;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.LoveQuantity;

/**
 * 点赞数实体类
 */
public class LoveQuantityResult extends BaseResult {

	private static final long serialVersionUID = 1982190621076765564L;
	
	private LoveQuantity data;
	 
    @Override
    public LoveQuantity getData() {
        return data;
    }

    public void setData(LoveQuantity data) {
        this.data = data;
    }

}
