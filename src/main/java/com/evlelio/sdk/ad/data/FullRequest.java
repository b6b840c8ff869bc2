/*
 * Builds the query string and the address for a full-screen ad request on the "fullreq" path. The
 * parameter order matches the other request types: fixed version fields, base parameters, ad type,
 * the parent's parameters and the publisher-id part. It then appends the ids that AdStartManager
 * reports for the given context under "fullaoids". The URL is the server host joined with the path
 * and passed through getRandomRequestUrl, and both strings are logged.
 */
package com.evlelio.sdk.ad.data;

import android.content.Context;

import com.evlelio.sdk.ad.AdConfig;
import com.evlelio.sdk.ad.manager.AdStartManager;
import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.data.Request;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.tool.Util;

public class FullRequest extends Request {
	private static final String tag = FullRequest.class.getSimpleName();
	private String publisherID = "";
	private String fsadflag = "";
	private final String requestUrl;

	public FullRequest(String strPID) {
		super();
		requestUrl = "fullreq";
		this.publisherID = strPID;
	}

	public static final StringBuffer getAdRequestParams(Context context) {
		StringBuffer strRequestParams = getMyRequestParams();
		strRequestParams.append(getBaseRequestParams(context));
		return strRequestParams;
	}

	private static final StringBuffer getMyRequestParams() {

		StringBuffer strRequestParams = new StringBuffer();
		// As in the other request types, this unprefixed field must open the string, and each
		// later field carries its own "&".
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
		// Only this request type sends "fullaoids", and it needs a Context for
		// AdStartManager.getAllIds, which is why the parameters are built per call rather than
		// once.
		strRequestParams.append("&fullaoids=").append(AdStartManager.getAllIds(context));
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
		// A new URL string is built and logged on each call, so callers should not expect the same
		// object back twice.
		String temp = getRandomRequestUrl(Util.string(Config.getServerHost(), requestUrl)).toString();
		LogUtil.d(tag, temp);
		return temp;
	}
}
