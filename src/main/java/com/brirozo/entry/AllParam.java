/*
 * Serializable holder for three integer settings, each 0 until its setter is called.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class AllParam implements Serializable{
	/**
	 * Fixed version id, so serialized copies stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -1000580735905813842L;
	private int lives_times;
	private int help_times;
	private int live_service_offset;

	public int getLives_times() {
		return lives_times;
	}

	public void setLives_times(int lives_times) {
		this.lives_times = lives_times;
	}

	public int getHelp_times() {
		return help_times;
	}

	public void setHelp_times(int help_times) {
		this.help_times = help_times;
	}

	public int getLive_service_offset() {
		return live_service_offset;
	}

	public void setLive_service_offset(int live_service_offset) {
		this.live_service_offset = live_service_offset;
	}
}
