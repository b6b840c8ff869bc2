/*
 * Tracks one download through public fields. state takes one of the four STATE constants, and
 * loadedSize measured against size gives progress.
 */
package com.brirozo.bean;

public class DownloadBean {
	
	public static final int STATE_LOADING = 0x00;
	public static final int STATE_COMPLETED = 0x01;
	public static final int STATE_INTERRUPTED = 0x02;
	public static final int STATE_DOWNLOAD_FAIL = 0x03;

	public String name;
	public boolean enable;
	public long size;
	public long loadedSize;
	public String url;
	public int state;
}
