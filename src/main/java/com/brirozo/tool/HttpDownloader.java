package com.brirozo.tool;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder on the external storage.
 */
public class HttpDownloader {

	/**
	 * Saves url as sdDir/fileName under the external storage. Returns 1 when the file is already
	 * there, 0 when it was downloaded, -1 on an error.
	 */
	public int downFile(String url, String sdDir, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), sdDir);
		File file = new File(dir, fileName);
		if (file.exists()) {
			return 1;
		}
		HttpURLConnection conn = null;
		try {
			dir.mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(Value.HTTP_TIMEOUT);
			conn.setReadTimeout(Value.HTTP_TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return 0;
		} catch (IOException e) {
			file.delete();
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
