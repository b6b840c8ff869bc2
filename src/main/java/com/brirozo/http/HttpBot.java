/*
 * Each public request opens a fresh connection through open, which applies the current timeouts
 * and records it as the last connection so close can drop it. write sends a fixed-length body, and
 * read checks the status and gathers the reply into a UTF-8 string. getInstance hands out one
 * shared bot, and its settings (timeouts, addLonLat) stay in force for every later call until
 * changed. Form and multipart requests pass their parameters through withLonLat first.
 */
package com.brirozo.http;

import com.brirozo.utils.CheckUtils;
import com.brirozo.base.App;
import com.brirozo.utils.PreferenceNoClearUtils;

import com.brirozo.utils.MLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's HTTP client over HttpURLConnection: GET, form POST, JSON body and multipart upload.
 * Form posts carry the last known latitude and longitude unless setAddLonLat(false). A reply
 * other than 2xx, or no connection, throws IOException (timeouts as SocketTimeoutException).
 */
public class HttpBot {

	/**
	 * Used for URL encoding, for every request body and for decoding replies; a reply in another
	 * charset would be misread.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * Created lazily by getInstance. The setters change this one shared object, so a timeout set
	 * by one caller applies to all later requests.
	 */
	private static HttpBot instance;

	/**
	 * 15 seconds to connect and 20 to read, in milliseconds as HttpURLConnection expects; a value
	 * of 0 would mean waiting without limit.
	 */
	private int connectTimeOut = 15 * 1000;
	private int readTimeOut = 20 * 1000;
	/**
	 * True by default, so form and multipart posts add the stored coordinates unless a caller
	 * turns this off.
	 */
	private boolean addLonLat = true;
	/**
	 * Only the most recent connection is kept. When requests overlap, close drops the latest one,
	 * not the earlier ones.
	 */
	private HttpURLConnection connection;

	/**
	 * Synchronized so that two threads calling at the same moment cannot each create an instance.
	 */
	public static synchronized HttpBot getInstance() {
		if (instance == null) {
			instance = new HttpBot();
		}
		return instance;
	}

	public void setAddLonLat(boolean addLonLat) {
		this.addLonLat = addLonLat;
	}

	public void setConnectTimeOut(int connectTimeOut) {
		this.connectTimeOut = connectTimeOut;
	}

	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	/** Drops the connection of the last request; the bot can be used again. */
	public synchronized void close() {
		if (connection != null) {
			connection.disconnect();
			// Clearing the field makes a second close do nothing.
			connection = null;
		}
	}

	private HttpURLConnection open(String url, String method) throws IOException {
		// openConnection does not yet contact the server. The connection is made when the body is
		// written or the response code is read.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeOut);
		conn.setReadTimeout(readTimeOut);
		conn.setRequestMethod(method);
		// Caches are off, so a repeated GET reaches the server instead of being answered from a
		// stored copy.
		conn.setUseCaches(false);
		// Uses the same lock as close, so setting and clearing this field never interleave.
		synchronized (this) {
			connection = conn;
		}
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// Sends the request if it has not gone yet, then blocks until the status line arrives or
		// the read timeout passes.
		int code = conn.getResponseCode();
		// Any status outside 200–299 becomes an IOException naming the code and URL; for example,
		// a 404 throws "HTTP 404 " followed by the URL.
		if (code < 200 || code >= 300) {
			throw new IOException("HTTP " + code + " " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Loops until read returns -1 at the end of the stream. With a non-empty buffer, a
			// blocking read otherwise returns at least one byte.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
			// across two reads still decodes whole.
			return out.toString(CHARSET);
		} finally {
			// Closed in finally so the stream is released even when reading fails; the connection
			// itself is left for close.
			in.close();
		}
	}

	private static void write(HttpURLConnection conn, byte[] body, String contentType) throws IOException {
		// Must be set before getOutputStream is called, or HttpURLConnection refuses to hand out
		// the stream.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		// Fixed-length mode sends Content-Length up front and streams the body without buffering
		// it again. The bytes written must match body.length exactly.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	/**
	 * Builds a new map, so the caller's map is never changed. Coordinates go in first and the
	 * caller's params second, so a caller's own latitude or longitude replaces the stored one.
	 */
	private Map<String, String> withLonLat(Map<String, String> params) {
		Map<String, String> all = new HashMap<String, String>();
		if (addLonLat) {
			String lat = PreferenceNoClearUtils.getStringPreference("latitude", "", App.getContext());
			String lon = PreferenceNoClearUtils.getStringPreference("lontitude", "", App.getContext());
			// Both values must be non-empty. If either is missing, neither is sent, so the server
			// never gets half a position.
			if (CheckUtils.isNoEmptyStr(lat) && CheckUtils.isNoEmptyStr(lon)) {
				all.put("latitude", lat);
				all.put("longitude", lon);
			}
		}
		if (params != null) {
			all.putAll(params);
		}
		return all;
	}

	/**
	 * Joins pairs with & in the map's iteration order. A null key is skipped and a null value is
	 * sent as empty, so {a=1, b=null} gives a=1&b= (the order may vary with a HashMap).
	 */
	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getKey() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			// URLEncoder uses form encoding, so a space becomes + and any & or = inside a key or
			// value is escaped.
			sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), CHARSET));
		}
		return sb.toString();
	}

	public String get(String url) throws IOException {
		// A GET has no body; read sends the request when it asks for the status.
		return read(open(url, "GET"));
	}

	/** A form POST of the parameters (null: none but the coordinates). */
	public String post(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url, "POST");
		// The form is encoded to UTF-8 bytes first so that write can declare its exact length.
		write(conn, encode(withLonLat(params)).getBytes(CHARSET), "application/x-www-form-urlencoded; charset=" + CHARSET);
		return read(conn);
	}

	/** A JSON body with the method given ("POST", "PUT", ...); the parameters go into the query. */
	public String postJS(String url, Map<String, String> params, String json, String method) throws IOException {
		String target = url;
		if (params != null && !params.isEmpty()) {
			target += (url.contains("?") ? "&" : "?") + encode(params);
		}
		// A null or empty method falls back to POST. Any other is upper-cased, so "put" becomes
		// PUT, and setRequestMethod rejects names it does not know with a ProtocolException.
		HttpURLConnection conn = open(target, CheckUtils.isEmptyStr(method) ? "POST" : method.toUpperCase());
		// A null json sends an empty body with a Content-Length of 0.
		write(conn, (json == null ? "" : json).getBytes(CHARSET), "application/json; charset=" + CHARSET);
		return read(conn);
	}

	/** A multipart/form-data POST of the parameters and files; null when it fails. */
	public String postFile(String url, Map<String, String> params, Map<String, File> files) {
		// Unlike post and postJS, this method logs a failure and returns null, so callers must
		// check for null instead of catching.
		try {
			return postMultipart(url, params, files);
		} catch (IOException e) {
			MLog.printStackTrace(e);
			return null;
		}
	}

	private String postMultipart(String url, Map<String, String> params, Map<String, File> files) throws IOException {
		// A random boundary makes it unlikely that the same bytes appear inside a field or file
		// and end a part early.
		String boundary = "----news" + UUID.randomUUID().toString().replace("-", "");
		// The whole body, files included, is built in memory so its length is known for
		// fixed-length streaming; memory use grows with the files' size.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Each text part is the boundary line, a Content-Disposition header with the field name, a
		// blank line, the value and CRLF. Coordinates are included here too.
		for (Map.Entry<String, String> e : withLonLat(params).entrySet()) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n")
					.getBytes(CHARSET));
			body.write((e.getValue() == null ? "" : e.getValue()).getBytes(CHARSET));
			body.write("\r\n".getBytes(CHARSET));
		}
		if (files != null) {
			for (Map.Entry<String, File> e : files.entrySet()) {
				File file = e.getValue();
				// A null entry or a path that is not a plain file, such as a missing file or a
				// directory, is skipped without error.
				if (file == null || !file.isFile()) {
					continue;
				}
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes(CHARSET));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) > 0) {
						body.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				body.write("\r\n".getBytes(CHARSET));
			}
		}
		// The closing delimiter is the boundary with -- on both sides; without it the server
		// cannot tell where the body ends.
		body.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
		// The connection opens only after the body is complete, so a file read error above throws
		// before any request is sent.
		HttpURLConnection conn = open(url, "POST");
		write(conn, body.toByteArray(), "multipart/form-data; boundary=" + boundary);
		return read(conn);
	}
}
