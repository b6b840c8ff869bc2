/*
 * Helpers for hex output, Base64 and URL encoding. Base64 always uses NO_WRAP, so no line breaks
 * are inserted, with optional URL-safe variants. The URL and string helpers use the charset from
 * getDefaultCharset and return "" for null or empty input.
 */
package com.sdk.ad.base.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncodeUtils {

    public static String bytesToHex(byte[] bArray) {
        if (bArray != null) {
            StringBuffer sb = new StringBuffer(bArray.length);
            for (int i = 0; i < bArray.length; i++) {
                // Masking with 0xFF makes the byte unsigned: -1 becomes "ff". Single digits are
                // padded, so 0x0A becomes "0a".
                String sTemp = Integer.toHexString(0xFF & bArray[i]);
                if (sTemp.length() < 2) {
                    sb.append(0);
                }
                sb.append(sTemp);
            }
            return sb.toString();
        }
        return null;
    }

    public static byte[] base64Dec(String src) {

		return Base64.decode(src, Base64.NO_WRAP);
    }

	public static byte[] base64DecUrlSafe(String src) {

		return Base64.decode(src, Base64.NO_WRAP | Base64.URL_SAFE);
	}

	public static String base64Enc(byte[] src) {

		return Base64.encodeToString(src, Base64.NO_WRAP);
	}

	public static String base64EncUrlSafe(byte[] src) {

		return Base64.encodeToString(src, Base64.NO_WRAP | Base64.URL_SAFE);
	}

	public static String decodeAsUtf8(String src) {

		String result = "";
		if (!TextUtils.isEmpty(src)) {
			try {
				// An unsupported charset leaves the result as "".
				result = URLDecoder.decode(src, getDefaultCharset());
			} catch (UnsupportedEncodingException ignore) {}
		}
		return result;
	}

	public static String encodeAsUtf8(String src) {

		String result = "";
		if (!TextUtils.isEmpty(src)) {
			try {
				// URLEncoder turns a space into '+', so "a b" becomes "a+b".
				result = URLEncoder.encode(src, getDefaultCharset());
			} catch (UnsupportedEncodingException ignore) {}
		}
		return result;
	}

	public static String encodeAsUtf8Ex(String src) {

		String result = "";
		if (!TextUtils.isEmpty(src)) {
			try {
				//encode with default charset
				byte[] rawBytes = src.getBytes();
				//then decode as UTF-8
				result = new String(rawBytes, getDefaultCharset());
			} catch (UnsupportedEncodingException ignore) {}
		}
		return result;
	}

    /**
     * This is the single charset name shared by the URL helpers and encodeAsUtf8Ex.
     */
    public static String getDefaultCharset() {
        return "UTF-8";
    }
}
