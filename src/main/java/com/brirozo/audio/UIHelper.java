/*
 * A one-method contract: implementers supply onResume, which takes no arguments and returns
 * nothing.
 */
package com.brirozo.audio;

/**
 * 音频播放统一调用
 * 
 *
 */
public interface UIHelper {
	public void onResume();
}
