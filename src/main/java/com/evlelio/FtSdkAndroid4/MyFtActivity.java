/*
 * Empty BaseActivity subclass that the launcher registers with HqsbSdk.
 */
package com.evlelio.FtSdkAndroid4;

import com.evlelio.sdk.base.sys.BaseActivity;

public class MyFtActivity extends BaseActivity {
	
}
