package com.evlelio.sdk.notify.data;

/**
 * Values passed to NotifyListener.onNotifyReceiveFail. The checks in NotifyTool stop at the first
 * failure and report only that one.
 */
public enum NotifyReceiveState {
	// success
	success,
	
	// Requested too fast
	too_fast_request,
	
	// No more requests
	today_max,
	
	// Missed layout config file
	miss_layout_file,
	
	// Missed Activity register
	miss_activity_reg,
	
	// Missed Service register
	miss_service_reg,
	
	// Missed permission : android.permission.INTERNET
	miss_permission_internet,
	
	// Missed permission : android.permission.ACCESS_NETWORK_STATE
	miss_permission_access_network_state,
	
	// Missed network connection
	network_not_available,
	
	// Missed publisherID config
	publisherid_empty,
	
	// Network error from HttpUtil class
	network_error,
	
	// content return from background is empty
	return_empty,
	
	// error when parse the json from background
	parser_error;
}
