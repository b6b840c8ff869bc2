/*
 * Builds Volley requests whose response body is decoded in the header charset and turned by Gson
 * into an object of clazz. Decoding or JSON errors become a ParseError for the error listener, and
 * a success reaches the listener.
 */
package com.brirozo.tool;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose answer is parsed by Gson into clazz: a GET, or a request of the given
 * method that sends params as a form.
 */
public class PostGsonRequest<T> extends Request<T> {
	/**
	 * A single Gson instance is shared by every request of every type.
	 */
	private static final Gson gson = new Gson();
	private final Class<T> clazz;
	private final Response.Listener<T> listener;
	private final Map<String, String> params;

	public PostGsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		// A GET with null params, so getParams gives Volley no form fields to encode.
		this(Method.GET, url, clazz, listener, errorListener, null);
	}

	public PostGsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// With the second constructor, these fields are form-encoded into the body by Volley for
		// POST or PUT.
		return params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, falling back to UTF-8 when the
			// header names none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// The cache entry comes from the response headers, so Volley's cache follows what the
			// server declared.
			return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both failures end as ParseError, which Volley sends to the error listener instead of
			// the success listener.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// The listener receives the object that parseNetworkResponse built with Gson.
		listener.onResponse(response);
	}
}
