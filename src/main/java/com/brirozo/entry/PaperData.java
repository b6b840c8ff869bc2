package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A newspaper issue answer (/paper/getlist): its pages.
 */
public class PaperData extends BaseResult {

	private static final long serialVersionUID = 1L;

	private ArrayList<Paper> data;

	public ArrayList<Paper> getData() {
		return data;
	}

}
