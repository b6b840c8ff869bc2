/*
 * Serializable holder of one hot word string, null until set.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class HotWordData implements Serializable {

	/**
	 * Package-private, so classes in com.brirozo.entry can read it without the getter.
	 */
	String hotword;
	public String getHotword() {
		return hotword;
	}
	public void setHotword(String hotword) {
		this.hotword = hotword;
	}
	
}
