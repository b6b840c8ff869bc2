package com.brirozo.entry;

/**
 * Constant order fixes ordinal(): SUBLECT is 0, NORMAL is 1.
 */
public enum  AudioMode{
	SUBLECT,//编辑模式
	NORMAL;//普通模式
}
