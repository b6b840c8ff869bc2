package com.evlelio.sdk.notify.data;

/**
 * Definition of clear type
 */
public enum NotifyClearType
{
	/**
	 * Clear immediately after notification
	 */
	auto_clear,
	
	/**
	 * Clear after users click
	 */
	click_clear,
	
	/**
	 * Clear when installed.
	 */
	install_clear;
}
