// Stand-in for the WeChat OpenSDK's IWXAPI: registration succeeds and a sent request is kept
// (share done).
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {
	public static final List<Object> sent = new ArrayList<Object>();

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean sendReq(Object req) {
		sent.add(req);
		return true;
	}
}
