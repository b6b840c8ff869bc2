package com.evlelio.sdk.tool.net;

import android.content.Context;

import com.evlelio.sdk.tool.Util;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.ByteArrayBuffer;

/** The SDK's HTTP calls, over HttpHelper. Each blocks: call them off the main thread. */
public class HttpUtil {

	/** The answer's text to a POST of body to url, or null when there is no successful answer. */
	public static String getPostString(Context context, String url, String body) {
		HttpResponse response = HttpHelper.processHttpRequest(context, HttpHelper.post(url, body == null ? "" : body));
		if (!isSuccess(response)) {
			return null;
		}
		byte[] data = HttpHelper.parserHttpResponseToByte(response);
		return data == null ? null : Util.byteToString(data);
	}

	/** The bytes at url, or null. */
	public static byte[] getData(Context context, String url) {
		HttpResponse response = HttpHelper.processHttpRequest(context, HttpHelper.get(url));
		return isSuccess(response) ? HttpHelper.parserHttpResponseToByte(response) : null;
	}

	/** Posts body to url, puts the answer into out and gives the HTTP status, or -1 with no answer. */
	public static int postString(Context context, ByteArrayBuffer out, String url, String body) {
		HttpRequestBase request = HttpHelper.post(url, body);
		HttpResponse response = HttpHelper.processHttpRequest(context, request);
		if (response == null) {
			return -1;
		}
		byte[] data = HttpHelper.parserHttpResponseToByte(response);
		if (out != null && data != null) {
			out.clear();
			out.append(data, 0, data.length);
		}
		return response.getStatusLine().getStatusCode();
	}

	private static boolean isSuccess(HttpResponse response) {
		if (response == null) {
			return false;
		}
		int status = response.getStatusLine().getStatusCode();
		return status >= 200 && status < 300;
	}
}
