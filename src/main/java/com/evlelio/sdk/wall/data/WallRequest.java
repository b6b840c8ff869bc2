/*
 * Builds the query string and endpoint for a wall offer request. The wall fields come first, then
 * the base fields from Request.getBaseRequestParams, and getRequestParams appends the parent's own
 * parameters after those. getRequestUrl derives the endpoint from the configured server host.
 */
package com.evlelio.sdk.wall.data;

import android.content.Context;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.data.Request;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.wall.OfferConfig;
import com.evlelio.sdk.wall.OfferSdk;

/**
* Request for wall offer content
*/
@SuppressWarnings("serial")
public class WallRequest extends Request{

	private static final String tag=WallRequest.class.getSimpleName();
	
	private final String requestUrl="wallreq";
	
	
	public WallRequest(){
		super();
	}
	
	
	
	/**
	 * 获取 wall offer 的请求参数
	 */
	public static final StringBuffer getWallRequestParams(Context context){
		// Produces, for example, version=1.0&publisherid=<id>&sdkversion=<sdk version>, followed
		// directly by the base parameters; no separator is inserted between the two parts here.
		StringBuffer strRequestParams=getMyRequestParams();
		strRequestParams.append(getBaseRequestParams(context));
		return strRequestParams;
	}
	
	
	
	
	/**
	 * 获取 wall offer 的 请求参数
	 */
	private static final StringBuffer getMyRequestParams(){
		StringBuffer strRequestParams=new StringBuffer();
		strRequestParams.append("version=").append("1.0");
		strRequestParams.append("&publisherid=").append(OfferConfig.publisherId);
		strRequestParams.append("&sdkversion=").append(OfferSdk.getOfferSdkVersion());
		return strRequestParams;
	}

	
	@Override
    public StringBuffer getRequestParams(Context context) {
        StringBuffer strRequestParams=new StringBuffer();
        strRequestParams.append(getWallRequestParams(context));
        strRequestParams.append(super.getRequestParams(context));
        LogUtil.d(tag, strRequestParams.toString());
        return strRequestParams;
    }

	
	
	
	@Override
    public String getRequestUrl() {
	    // Util.string combines the host and the fixed path segment, and the result goes through
	    // getRandomRequestUrl; the chosen URL is logged on every call.
	    String temp=getRandomRequestUrl(Util.string(Config.getServerHost(), requestUrl)).toString();
	    LogUtil.d(tag, temp);
        return temp;
    }

	
	
	
	

}
