/*
 * Drives the page's JavaScript from Java by building "javascript:" URLs and loading them into a
 * WebView, mostly calling functions on the page's indexRender object. Payloads come from
 * HttpParseUtils.getData applied to a response string, and from getAddData, which parses the extra
 * string as JSData, sets the institution-detail flag and turns it back into JSON. Both are spliced
 * as raw text into the call, so they must already be valid JavaScript literals. Every public
 * method returns early on a null WebView and swallows any exception from loadUrl. init2 and
 * renderNewComment post the load to the view's message queue; the other methods load straight away
 * on the calling thread.
 */
package com.brirozo.manager;

import android.webkit.WebView;

import com.brirozo.entry.JSData;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.utils.MLog;

/**
 * @describe js管理
 **/
public class JSManager {

	/**
	 * Builds and loads indexRender.init(data, addData) at once, logging the raw json, the parsed
	 * data and the extra-data JSON first.
	 */
	public static void init(final WebView webView, String json, String addData,
			boolean isFromInstitutionDetail) {
		if (webView == null) {
			return;
		}
		final String data = HttpParseUtils.getData(json);
		final String addDataJson = getAddData(addData, isFromInstitutionDetail);
		MLog.i("javascript init json=" + json);
		MLog.i("javascript init data=" + data);
		MLog.i("javascript init addData=" + addDataJson);
		try {
			// The values are concatenated into script source, so a null data becomes the literal
			// word null inside the call.
			webView.loadUrl("javascript:indexRender.init(" + data + ","
					+ addDataJson + ")");
		} catch (Exception e) {
		}
	}

	/**
	 * Makes the same page call as init, but through WebView.post, so it runs on the view's thread
	 * after any work already queued there, whichever thread calls it.
	 */
	public static void init2(final WebView webView, String json,
			String addData, boolean isFromInstitutionDetail) {
		if (webView == null) {
			return;
		}
		final String data = HttpParseUtils.getData(json);
		final String addDataJson = getAddData(addData, isFromInstitutionDetail);
		MLog.i("javascript init json=" + json);
		MLog.i("javascript init data=" + data);
		MLog.i("javascript init addData=" + addDataJson);
		webView.post(new Runnable() {
			public void run() {
				try {
					webView.loadUrl("javascript:indexRender.init(" + data + ","
							+ addDataJson + ")");
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Sends only the extra-data JSON to indexRender.updateNum; no response data is parsed and
	 * nothing is logged.
	 */
	public static void updateNum(WebView webView, String addData,
			boolean isFromInstitutionDetail) {
		if (webView == null) {
			return;
		}
		final String addDataJson = getAddData(addData, isFromInstitutionDetail);
		try {
			webView.loadUrl("javascript:indexRender.updateNum(" + addDataJson
					+ ")");
		} catch (Exception e) {
		}
	}

	public static void renderComment(WebView webView, String json,
			String addData, boolean isFromInstitutionDetail) {
		if (webView == null) {
			return;
		}
		final String data = HttpParseUtils.getData(json);
		final String addDataJson = getAddData(addData, isFromInstitutionDetail);
		MLog.i("javascript renderComment json=" + json);
		MLog.i("javascript renderComment addData=" + addDataJson);
		// Unlike the other render calls, this one makes no page call at all when the parsed data
		// is null.
		if (data != null) {
			try {
				webView.loadUrl("javascript:indexRender.renderComment(" + data
						+ "," + addDataJson + ")");
			} catch (Exception e) {
			}
		}
	}

	public static void renderNewComment(final WebView webView, String json,
			String addData) {
		if (webView == null) {
			return;
		}
		final String data = HttpParseUtils.getData(json);
		final String addDataJson = getAddData(addData, false);
		MLog.i("javascript renderNewComment json=" + json);
		MLog.i("javascript renderNewComment addData=" + addDataJson);
		webView.post(new Runnable() {

			public void run() {
				try {
					webView.loadUrl("javascript:indexRender.renderNewComment("
							+ data + "," + addDataJson + ")");
				} catch (Exception e) {
				}
			}
		});
	}

	public static void renderHotComment(WebView webView, String json,
			String addData) {
		if (webView == null) {
			return;
		}
		final String data = HttpParseUtils.getData(json);
		final String addDataJson = getAddData(addData, false);
		MLog.i("javascript renderHotComment json=" + json);
		MLog.i("javascript renderHotComment addData=" + addDataJson);
		try {
			webView.loadUrl("javascript:indexRender.renderHotComment(" + data
					+ "," + addDataJson + ")");
		} catch (Exception e) {
		}
	}

	public static void renderNewCommentAppend(WebView webView, String json,
			String addData) {
		if (webView == null) {
			return;
		}
		final String data = HttpParseUtils.getData(json);
		final String addDataJson = getAddData(addData, false);
		MLog.i("javascript renderNewCommentAppend json=" + json);
		MLog.i("javascript renderNewCommentAppend addData=" + addDataJson);
		try {
			webView.loadUrl("javascript:indexRender.renderNewCommentAppend("
					+ data + "," + addDataJson + ")");
		} catch (Exception e) {
		}
	}

	/**
	 * The json argument goes into the script as given, without HttpParseUtils.getData, so the
	 * caller must pass the exact JavaScript literal.
	 */
	public static void renderNewCommentPrepend(WebView webView, String json,
			String addData) {
		if (webView == null) {
			return;
		}
		final String addDataJson = getAddData(addData, false);
		MLog.i("javascript renderNewCommentPrepend json=" + json);
		MLog.i("javascript renderNewCommentPrepend addData=" + addDataJson);
		try {
			webView.loadUrl("javascript:indexRender.renderNewCommentPrepend("
					+ json + "," + addDataJson + ")");
		} catch (Exception e) {
		}
	}

	/**
	 * Like renderNewCommentPrepend, this passes json unparsed and builds the extra data with the
	 * institution flag set to false.
	 */
	public static void renderNewCommentPrependReply(WebView webView,
			String json, String addData) {
		if (webView == null) {
			return;
		}
		final String addDataJson = getAddData(addData, false);
		MLog.i("javascript renderNewCommentPrependReply json=" + json);
		try {
			webView.loadUrl("javascript:indexRender.renderNewCommentPrependReply("
					+ json + "," + addDataJson + ")");
		} catch (Exception e) {
		}
	}

	/**
	 * The int is spliced as a decimal literal; for example, 18 yields
	 * indexRender.appActions.setFontSize(18).
	 */
	public static void setTextSize(WebView webView, int textSize) {
		if (webView == null) {
			return;
		}
		MLog.s("Js:setTextSize=" + textSize);
		try {
			webView.loadUrl("javascript:indexRender.appActions.setFontSize("
					+ textSize + ")");
		} catch (Exception e) {
		}
	}

	/**
	 * Concatenating a Java boolean gives the JavaScript literals true or false.
	 */
	public static void orgStatus(WebView webView, boolean haveSubscribed) {
		if (webView == null) {
			return;
		}
		try {
			webView.loadUrl("javascript:indexRender.appActions.orgStatus("
					+ haveSubscribed + ")");
		} catch (Exception e) {
		}
	}

	/**
	 * The page function name is used exactly as spelled here and must match the page script.
	 */
	public static void getNewCommentId(WebView webView) {
		if (webView == null) {
			return;
		}
		try {
			webView.loadUrl("javascript:indexRender.appActions.getNewConmentId()");
		} catch (Exception e) {
		}
	}

	/**
	 * addData is passed raw and does not go through getAddData, so the institution flag is not
	 * added.
	 */
	public static void renderGov(WebView webView, String addData) {
		if (webView == null) {
			return;
		}
		MLog.i("javascript renderGov addData=" + addData);
		try {
			webView.loadUrl("javascript:indexRender.renderGov(" + addData + ")");
		} catch (Exception e) {
		}
	}

	public static void rendImg(WebView webView) {
		if (webView == null) {
			return;
		}

	}

	/**
	 * Calls a global page function, not one on indexRender.
	 */
	public static void wakeupVideo(WebView webView) {
		if (webView == null) {
			return;
		}
		try {
			webView.loadUrl("javascript:wakeupVideo()");
		} catch (Exception e) {
		}
	}

	public static void exitFullSrceen(WebView webView) {
		if (webView == null) {
			return;
		}
		try {
			webView.loadUrl("javascript:exitFullSrceen()");
		} catch (Exception e) {
		}
	}

	/**
	 * Uses two paths. If addData parses to a JSData, only its institution flag is overwritten
	 * before it is written back out as JSON. If parsing yields no object, a new JSData carrying
	 * just the flag is written instead. Malformed input is not caught here, so a parse exception
	 * reaches the caller before any loadUrl.
	 */
	private static String getAddData(String addData,
			boolean isFromInstitutionDetail) {
		String tempAddData = "";
		MLog.i("GGG addData=" + addData);
		JSData jsData = HttpParseUtils.getGsonInstance().fromJson(addData,
				JSData.class);
		if (jsData != null) {
			jsData.setFromInstitutionDetail(isFromInstitutionDetail);
			tempAddData = HttpParseUtils.getGsonInstance().toJson(jsData);
		} else {
			JSData js = new JSData();
			js.setFromInstitutionDetail(isFromInstitutionDetail);
			tempAddData = HttpParseUtils.getGsonInstance().toJson(js);
		}
		return tempAddData;
	}

	/**
	 * Targets zhwRender, a different page object from the indexRender used elsewhere.
	 */
	public static void refreshGovCenter(WebView webView) {
		if (webView == null) {
			return;
		}
		MLog.s("gov::refreshGovCenter");
		try {
			webView.loadUrl("javascript:zhwRender.pullDownAction()");
		} catch (Exception e) {
		}
	}

	/**
	 * imgTag is spliced raw, so it must already be a JavaScript literal, such as a quoted string.
	 */
	public static void renderDetail(WebView webView, String imgTag) {
		if (webView == null) {
			return;
		}
		MLog.i("renderDetail imgTag=" + imgTag);
		try {
			webView.loadUrl("javascript:indexRender.renderDetail(" + imgTag
					+ ")");
		} catch (Exception e) {
		}

	}

	public static void commentTip(WebView webView, int showMoreTip) {
		if (webView == null) {
			return;
		}
		MLog.i("commentTip showMoreTip=" + showMoreTip);
		try {
			webView.loadUrl("javascript:indexRender.appActions.commentTip("
					+ showMoreTip + ")");
		} catch (Exception e) {
		}

	}
}
