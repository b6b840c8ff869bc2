/*
 * Builds Apache HttpClient GET and POST requests, executes them, and turns the response body into
 * bytes, a string or a file. Callers get a request from get or post, pass it to
 * processHttpRequest, then hand the returned HttpResponse to one of the parser methods.
 * abortRequest can cancel a request that is still running. Methods report trouble by returning
 * null or false and logging, rather than throwing.
 */
package com.evlelio.sdk.tool.net;

import android.content.Context;
import android.text.TextUtils;

import com.evlelio.sdk.tool.StreamUtil;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.device.NetInfo;
import com.evlelio.sdk.tool.log.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	private static final String tag = HttpHelper.class.getSimpleName();

	/**
	 * Returns true for any non-null request, whether or not it had started, and false only for
	 * null.
	 */
	public static final boolean abortRequest(HttpRequestBase httpRequestBase) {
		boolean result = false;
		if (httpRequestBase != null) {
			httpRequestBase.abort();
			result = true;
		}
		return result;
	}

	/**
	 * A null response, a missing entity or a failed read all give null bytes, which are passed to
	 * Util.byteToString unchanged.
	 */
	public static String parserHttpResponseToString(HttpResponse httpResponse) {
		byte[] data = parserHttpResponseToByte(httpResponse);
		return Util.byteToString(data);
	}

	/**
	 * Reads the whole entity into memory. Any exception from EntityUtils is swallowed and leaves
	 * the result null.
	 */
	public static byte[] parserHttpResponseToByte(HttpResponse httpResponse) {
		byte[] data = null;
		if (httpResponse != null) {
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				try {
					data = EntityUtils.toByteArray(httpEntity);
				} catch (Exception e) {
				}
			}
		}
		return data;
	}

	public static boolean parserHttpResponseSaveToFile(HttpResponse httpResponse, File file,
			HttpDownProgressListener httpDownProgressListener) {
		boolean result = false;
		// The target file must already exist. If it does not, nothing happens, the listener is not
		// called and false is returned.
		if (httpResponse != null && file != null && file.exists()) {
			HttpEntity httpEntity = httpResponse.getEntity();
			// callBack long totalLength
			if (httpDownProgressListener != null && httpEntity != null) {
				// The length is negative when the entity does not know it, and that value is
				// passed on unchanged.
				long contentLength = httpEntity.getContentLength();
				httpDownProgressListener.onTotalLengthGet(contentLength);
			}
			// save
			FileOutputStream fileOutputStream = null;
			try {
				// Opening the stream without append truncates the existing file before any data
				// arrives.
				fileOutputStream = new FileOutputStream(file);
			} catch (FileNotFoundException fileNotFoundException) {
				LogHelper.w(tag, fileNotFoundException);
				if (httpDownProgressListener != null) {
					httpDownProgressListener.onDownFailed();
				}
				return result;
			}
			if (httpEntity != null) {
				InputStream inputStream = null;
				try {
					inputStream = httpEntity.getContent();
					// The listener is passed on to StreamUtil. A false result from the copy is
					// returned here without onDownFailed, and the finally block still closes both
					// streams.
					result = StreamUtil.getDataFromInputStreamToFile(inputStream, fileOutputStream,
							httpDownProgressListener);
					return result;
				} catch (Exception e) {
					LogHelper.w(tag, e);
				} finally {
					StreamUtil.close(inputStream);
					StreamUtil.close(fileOutputStream);
				}
			} else {
				// With no entity there is nothing to copy, so the stream just opened is closed and
				// control falls through to onDownFailed.
				StreamUtil.close(fileOutputStream);
			}

			// Reached only after an exception during the copy or when the entity is missing. Both
			// cases end with onDownFailed and false.
			if (httpDownProgressListener != null) {
				httpDownProgressListener.onDownFailed();
			}

		}
		return result;
	}

	/**
	 * Returns null unless Util.isStringBeHttpUrl accepts the url.
	 */
	public static HttpGet get(String url) {
		HttpGet httpGet = null;
		if (Util.isStringBeHttpUrl(url)) {
			httpGet = new HttpGet(url);
		}
		return httpGet;
	}

	public static HttpPost post(String url, String datas) {
		HttpPost httpPost = null;
		// Needs both a url accepted by Util.isStringBeHttpUrl and a non-empty body, otherwise null
		// is returned.
		if (Util.isStringBeHttpUrl(url) && !TextUtils.isEmpty(datas)) {
			httpPost = new HttpPost(url);
			try {
				StringEntity stringEntity = new StringEntity(datas, HTTP.UTF_8);
				httpPost.setEntity(stringEntity);
			} catch (java.nio.charset.UnsupportedCharsetException unsupportedEncodingException) {
				LogHelper.w(tag, unsupportedEncodingException);
			}
		}
		return httpPost;
	}

	public static HttpResponse processHttpRequest(Context context, HttpRequestBase httpRequestBase) {
		HttpResponse httpResponse = null;
		if (httpRequestBase != null) {
			try {
				// A new client is made on each call, so no connections or cookies carry over
				// between requests.
				HttpClient httpClient = new DefaultHttpClient();
				// On a WAP network the client routes through the proxy host that NetInfo reports,
				// always on port 80.
				if (NetInfo.isWap(context)) {
					HttpHost httpHost = new HttpHost(NetInfo.getWapProxy(context), 80);
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
				}
				// Both the connect timeout and the read timeout are 50000 ms, that is 50 seconds.
				HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 50000);
				HttpConnectionParams.setSoTimeout(httpClient.getParams(), 50000);
				// addHeader appends, so passing the same request object twice sends each of these
				// headers twice. The form-urlencoded content type is added to GET requests as
				// well.
				httpRequestBase.addHeader("Content-Type", "application/x-www-form-urlencoded");
				httpRequestBase.addHeader("Charset", HTTP.UTF_8);
				httpRequestBase.addHeader("Connection", "Keep-Alive");
				// Any exception, including a timeout or an unreachable host, is logged and becomes
				// a null response.
				httpResponse = httpClient.execute(httpRequestBase);
			} catch (Exception exception) {
				LogHelper.w(tag, exception);
			}
		}
		return httpResponse;
	}

}
