/*
 * Gathers institutions under one title. getOrganizations returns the stored ArrayList of
 * Institution2 itself, not a copy.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class InstitutionSystem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private ArrayList<Institution2> organizations;

	public String getTitle() {
		return title;
	}

	public ArrayList<Institution2> getOrganizations() {
		return organizations;
	}

}
