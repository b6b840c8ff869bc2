/*
 * Adds to BaseResult an org_id string and the list of Subscription entries in data. Both are
 * read-only and stay null when not filled.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The subscription sync answer (favour/subsync): the followed institutions.
 */
public class SubscriptionRequestResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private String org_id;
	private ArrayList<Subscription> data;

	public String getOrg_id() {
		return org_id;
	}

	public ArrayList<Subscription> getData() {
		return data;
	}

}
