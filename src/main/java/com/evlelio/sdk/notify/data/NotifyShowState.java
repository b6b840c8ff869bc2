package com.evlelio.sdk.notify.data;

/**
 * Values passed to onNotifyShowFail. prepareNotifyContent reports app_had_install and
 * bitmap_download_error.
 */
public enum NotifyShowState {
	// App had installed
	app_had_install,
	
	// Get bitmap from network failed
	bitmap_download_error,
	
	// Get the unexpected view type
	content_view_type_error,
	
	// Shortcut had created
	shortcut_had_create,
	
	// Create shortcut failed
	shortcut_create_error;
}
