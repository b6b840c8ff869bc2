/*
 * BaseResult carrying one HotWordData payload, null until set.
 */
package com.brirozo.entry;

public class HotWordRequestResult extends BaseResult {

	private static final long serialVersionUID = 3680868702781180963L;
	private HotWordData data;

	public HotWordData getData() {
		return data;
	}

	public void setData(HotWordData data) {
		this.data = data;
	}

}
