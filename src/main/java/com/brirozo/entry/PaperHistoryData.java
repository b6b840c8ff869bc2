/*
 * Adds to BaseResult the list of PaperHistory entries in data. getData returns the stored list, or
 * null when it was never filled.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The past issues answer (/paper/prepaper).
 */
public class PaperHistoryData extends BaseResult {

	private static final long serialVersionUID = 1L;

	private ArrayList<PaperHistory> data;

	public ArrayList<PaperHistory> getData() {
		return data;
	}

}
