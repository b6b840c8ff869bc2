/*
 * Carries a list of TopChannel as a BaseResult's data, which the overriding getData returns typed,
 * or null until setData runs.
 */
package com.brirozo.entry.result;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.TopChannel;

import java.util.List;

public class TopChannelResult extends BaseResult {

	private static final long serialVersionUID = -2671064220909968865L;

	private List<TopChannel> data;
	
	public void setData(List<TopChannel> data) {
		this.data = data;
	}

	@Override
	public List<TopChannel> getData() {
		return data;
	}

}
