/*
 * BaseResult whose payload is a list of FeedbackChatItem entries; it also declares Serializable
 * with its own version id.
 */
package com.brirozo.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackResult extends BaseResult implements Serializable{

	private static final long serialVersionUID = 3548056934791158579L;
	
	private ArrayList<FeedbackChatItem> data;

	public ArrayList<FeedbackChatItem> getData() {
		return data;
	}

	public void setData(ArrayList<FeedbackChatItem> data) {
		this.data = data;
	}
	
}
