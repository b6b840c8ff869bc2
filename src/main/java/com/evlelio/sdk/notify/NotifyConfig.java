package com.evlelio.sdk.notify;

import com.evlelio.sdk.notify.data.NotifyClearType;

/**
 * Process-wide static settings shared by NotifySdk, the request builder and the checks. A null
 * publisherId makes checkConfig fail with publisherid_empty.
 */
public class NotifyConfig {
	
	/**
	 * SDK version of the push function
	 */
    public static final String NotifySdkVersion = "1.2.1";
    
    /**
     * Publisher id 
	 */
	public static String publisherId = null;
	
	/**
     * Test mode
     * Value: true or false
	 * The default value is false
	 */
	public static boolean testMode = false; 
	
	/**
	 * Notification clear type
	 * By default, it is cleared when installed
	 */
	public static NotifyClearType clearType = NotifyClearType.install_clear;

}
