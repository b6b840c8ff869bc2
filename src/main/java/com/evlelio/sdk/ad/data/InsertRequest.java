/*
 * Builds the query string and the address for an interstitial ad request on the "insreq" path. The
 * parameter layout is the same as in the other request types: fixed version and test-mode fields,
 * base parameters from Request, ad type, the parent's parameters, then the publisher-id part. The
 * URL is the configured server host joined with the path, passed through getRandomRequestUrl, and
 * logged.
 */
package com.evlelio.sdk.ad.data;

import android.content.Context;

import com.evlelio.sdk.ad.AdConfig;
import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.data.Request;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.tool.Util;

public class InsertRequest extends Request {
	private static final String tag = InsertRequest.class.getSimpleName();
	private String publisherID = "";
	private String fsadflag = "";
	private final String requestUrl;

	public InsertRequest(String strPID) {
		super();
		requestUrl = "insreq";
		this.publisherID = strPID;
	}

	public static final StringBuffer getAdRequestParams(Context context) {
		StringBuffer strRequestParams = getMyRequestParams();
		strRequestParams.append(getBaseRequestParams(context));
		return strRequestParams;
	}

	private static final StringBuffer getMyRequestParams() {

		StringBuffer strRequestParams = new StringBuffer();
		// This field has no "&" in front of it, so it has to stay first in the string.
		strRequestParams.append("version=").append("3.0");
		strRequestParams.append("&testmode=").append(AdConfig.testMode ? "1" : "0");
		strRequestParams.append("&sdkversion=").append("4.0.0");

		return strRequestParams;
	}

	@Override
	public StringBuffer getRequestParams(Context context) {
		StringBuffer strRequestParams = getAdRequestParams(context);
		strRequestParams.append("&adtype=").append(getAdType());
		strRequestParams.append(super.getRequestParams(context));
		strRequestParams.append(Request.getPublisherIdParams(publisherID));
		LogUtil.d(tag, strRequestParams.toString());
		return strRequestParams;
	}

	public String getPublisherID() {
		return publisherID;
	}

	public void setPublisherID(String publisherID) {
		this.publisherID = publisherID;
	}

	public String getFsadflag() {
		return fsadflag;
	}

	public void setFsadflag(String fsadflag) {
		this.fsadflag = fsadflag;
	}

	@Override
	public String getRequestUrl() {
		// The host is read from Config on every call, so a changed host takes effect on the next
		// request.
		String temp = getRandomRequestUrl(Util.string(Config.getServerHost(), requestUrl)).toString();
		LogUtil.d(tag, temp);
		return temp;
	}
}
