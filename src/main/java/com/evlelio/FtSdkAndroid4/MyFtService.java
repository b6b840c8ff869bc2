/*
 * Empty BaseService subclass that the launcher registers with HqsbSdk.
 */
package com.evlelio.FtSdkAndroid4;

import com.evlelio.sdk.base.sys.BaseService;

public class MyFtService extends BaseService {
	
}
