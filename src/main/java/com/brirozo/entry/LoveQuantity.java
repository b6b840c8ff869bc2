package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "my help" page of /api/v2/help: the total and the rows.
 */
public class LoveQuantity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String count;
	private ArrayList<GroupData> list;
}
