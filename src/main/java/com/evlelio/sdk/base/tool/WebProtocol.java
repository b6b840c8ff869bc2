package com.evlelio.sdk.base.tool;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlelio.sdk.base.data.Request;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.base.view.MyWebView;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.device.DeviceUtil;
import com.evlelio.sdk.tool.net.HttpUtil;
import com.evlelio.sdk.tool.view.ActivityViewTools;
import com.evlelio.sdk.tool.view.ViewHelper;

import org.apache.http.util.ByteArrayBuffer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebProtocol {
	private static final String tag = WebProtocol.class.getSimpleName();
	public static final boolean anyalzeUrlCmd(final MyWebView web, final String url) {
		if (TextUtils.isEmpty(url))
			return false;
		boolean result = false;
		if (url.startsWith("set://")) {
			String temp = url.replace("set://", "");
			return processSetCmd(web, temp);
		} else if (url.startsWith("ftset://")) {
			String temp = url.replace("ftset://", "");
			return processSetCmd(web, temp);
		} else if (url.startsWith("ftnw://")) {
			String temp = url.replace("ftnw://", "");
			// The new view goes into the decor view, so without one nothing is created.
			if (web.getDecorView() == null)
				return false;
			MyWebView web_ = new MyWebView(web.getContext());
			// Starting in browser state matters because processSetCmd applies width, height and
			// margins only in browser state. The view is attached only if at least one setting was
			// applied.
			web_.setInitState(MyWebView.WebViewState.browser);
			if (processSetCmd(web_, temp)) {
				web.addViewToDecorView(web_, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
				return true;
			}
			return false;
		} else if (url.startsWith("ftdown://")) {
			String temp = url.replace("ftdown://", "");
			return processDownCmd(web, temp);
		} else if (url.startsWith("ftget://")) {
			// Returns true at once. The HTTP post blocks, so it runs on a separate thread and the
			// outcome never reaches the caller.
			final MyWebView tmp = web;
			// posts the command part to the url following "&url=" and shows the response
			new Thread() {
				@Override
				public void run() {
					String myurl = url.replace("ftget://", "");
					int index = myurl.indexOf("&url=http://");
					if (index == -1)
						return;
					String cmdUrl = myurl.substring(0, index);
					final String postUrl = myurl.substring(index + 5);
					if (!TextUtils.isEmpty(cmdUrl) && !TextUtils.isEmpty(postUrl)) {
						String temp = replaceGetCmd(tmp, cmdUrl);
						boolean reload = true;
						if (TextUtils.isEmpty(temp)) {
							reload = true;
						} else {
							// If no token was substituted, nothing is posted.
							if (cmdUrl.equals(temp)) {
								reload = false;
							}
						}
						if(reload) {
							final ByteArrayBuffer bab = new ByteArrayBuffer(100);
							int resCode = HttpUtil.postString(tmp.getContext(), bab, postUrl, temp);
							// Both 2xx and 3xx codes count as success.
							if (resCode >= 200 && resCode < 400) {
								// loadData touches the view, so it is posted back to the view's
								// thread instead of being called from this worker thread.
								tmp.post(new Runnable() {
									@Override
									public void run() {
										tmp.loadData(Util.byteToString(bab.buffer()), "text/html", "UTF-8");
									}
								});
							}
						}
						
					}
				}
			}.start();
			return true;
		} else {
			// Returns false when nothing changed, so the web view can load the URL itself.
			String temp = replaceGetCmd(web, url);
			result = true;
			if (url.equals(temp))
				result = false;
			if (result) {
				web.loadUrl(temp);
			}
			return result;
		}
	}
	
	
	/**
	 * Parses '&'-separated key=value pairs. downurl and cpaurl are URL-decoded; the other values
	 * are used raw. The order of priority is an http downurl, then a download id, then cpc and cpa
	 * requests. Both of the last two may fire in one call. Returns true whenever parsing got past
	 * the split.
	 */
	public static final boolean processDownCmd(final MyWebView web, String temp) {
		if (temp == null)
			return false;
		String[] args = Util.split(temp, "&");
		if (args == null)
			return false;
		String downUrl = "";
		String cpaUrl = "";
		String pkgName = "";
		String downaoid = "";
		String cpcaoid = "";
		String cpaaoid = "";
		int cpatype = -1;
		for (String arg : args) {
			if(arg == null)
				continue;
			String[] cmdargs = Util.split(arg, "=");
			// A piece that does not split into exactly two non-null parts is ignored.
			if (cmdargs == null || cmdargs.length != 2 || cmdargs[0] == null || cmdargs[1] == null)
				continue;
			if (cmdargs[0].equals("downurl")) {
				try {
					downUrl = URLDecoder.decode(cmdargs[1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// If decoding fails, the value stays empty, so the next branch below is
					// chosen.
					LogUtil.i(tag, e);
				}
			} else if(cmdargs[0].equals("cpaurl")) {
				try {
					cpaUrl = URLDecoder.decode(cmdargs[1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					LogUtil.i(tag, e);
				}
			} else if(cmdargs[0].equals("pkgname")) {
				pkgName = cmdargs[1];
			} else if(cmdargs[0].equals("download")) {
				downaoid = cmdargs[1];
			} else if(cmdargs[0].equals("cpcreq")) {
				cpcaoid = cmdargs[1];
			} else if(cmdargs[0].equals("cpareq")) {
				cpaaoid = cmdargs[1];
			} else if(cmdargs[0].equals("cpatype")) {
				// Non-numeric input leaves -1, which the 1..8 check below rejects.
				cpatype = Util.stringToInt(cmdargs[1], -1);
			}
		}
		if (Util.isStringBeHttpUrl(downUrl)) {
			web.startDownload(downUrl, cpaUrl, pkgName, cpcaoid, cpaaoid);
		} else if (!TextUtils.isEmpty(downaoid)) {
			web.startDownload(downaoid, pkgName, cpcaoid, cpaaoid);
		} else {
			if (!TextUtils.isEmpty(cpcaoid)) {
				web.tryToProcessCpcReq(cpcaoid);
			}
			if (!TextUtils.isEmpty(cpaaoid)) {
				if (cpatype >= 1 
						&& cpatype <= 8) {
					web.tryToProcessCpaReq(cpaaoid, cpatype);
				}
			}
		}
		return true;
	}
	
	/**
	 * Runs two passes over the same '&'-separated list. The first pass handles bare words such as
	 * lock and settobrowser. The second handles key=value pairs. State set in the first pass is
	 * what the second pass checks, so "settobanner&setwidth=300" counts the width as handled but
	 * does not resize. Null or unsplittable input returns true.
	 */
	public static final boolean processSetCmd(MyWebView web, String temp) {
		if (temp == null)
			return true;
		boolean result = false;
		// Values arrive in dp and are multiplied by density. For example, setwidth=300 at density
		// 2.0 gives 600 px.
		float density = web.getContext().getResources().getDisplayMetrics().density;
		String[] args = Util.split(temp, "&");
		if (args == null)
			return true;
		// The params are edited in place and reassigned at the end, so the view lays out again
		// with every change at once.
		ViewGroup.LayoutParams vglp = web.getLayoutParams();
		if (vglp == null) {
			vglp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		for (String arg : args) {
			if(arg == null)
				continue;
			if (arg.equals("lock")) {
				web.lock(true);
				result = true;
			} else if (arg.equals("unlock")) {
				web.lock(false);
				result = true;
			} else if (arg.equals("settobanner")) {
				web.setState(MyWebView.WebViewState.banner);
				result = true;
			} else if (arg.equals("settobrowser")) {
				web.setState(MyWebView.WebViewState.browser);
				result = true;
			} else if (arg.equals("showover")) {
				web.showOver();
				result = true;
			}
		}
		for (String s : args) {
			String[] cmdargs = Util.split(s, "=");
			if (cmdargs == null || cmdargs.length < 2 || cmdargs[0] == null || cmdargs[1] == null)
				continue;
			if (cmdargs[0].equals("setwidth")) {
				int widthT = Util.stringToInt(cmdargs[1], -1);
				// -1 is the parse-failure value, so an explicit -1 can't be set.
				if (widthT != -1) {
					if (web.getState() == MyWebView.WebViewState.browser)
						vglp.width = (int) (widthT * density);
					// Counts as handled even outside browser state, where the size is left alone.
					result = true;
				}
			} else if (cmdargs[0].equals("setheight")) {
				int heightT = Util.stringToInt(cmdargs[1], -1);
				if (heightT != -1) {
					if (web.getState() == MyWebView.WebViewState.browser)
						vglp.height = (int) (heightT * density);
					result = true;
				}
			} else if (cmdargs[0].equals("setx")) {
				int xT = Util.stringToInt(cmdargs[1], -1);
				if (xT != -1) {
					// x and y need margin-capable params. Plain ViewGroup.LayoutParams, including
					// the default built above, ignore them and do not set result.
					if (vglp instanceof ViewGroup.MarginLayoutParams) {
						if(web.getState() == MyWebView.WebViewState.browser)
							((ViewGroup.MarginLayoutParams) vglp).leftMargin = (int) (xT * density);
						result = true;
					}
				}
			} else if (cmdargs[0].equals("sety")) {
				int yT = Util.stringToInt(cmdargs[1], -1);
				if (yT != -1) {
					if (vglp instanceof ViewGroup.MarginLayoutParams) {
						if(web.getState() == MyWebView.WebViewState.browser) {
							// y is measured from below the status bar. For example, sety=10 at
							// density 3 with a 72 px bar gives a top margin of 30 + 72 = 102. A
							// negative bar height counts as 0.
							int height = ActivityViewTools.getActivityStatusBarHeight(web);
							if (height < 0 )
								height = 0;
							((ViewGroup.MarginLayoutParams) vglp).topMargin = (int) (yT * density) + height;
						}
						result = true;
					}
				}
			} else if (cmdargs[0].equals("closewindow")) {
				if (cmdargs[1].equals("true")) {
					if (web.getState() == MyWebView.WebViewState.browser) {
						// Releases the custom view and detaches this view from its parent. This
						// happens only in browser state, though the command counts as handled
						// either way.
						web.releaseCustomView();
						ViewHelper.removeViewFromSuperView(web);
					}
					result = true;
				}
			} else if (cmdargs[0].equals("url")) {
				String url = "";
				try {
					url = URLDecoder.decode(cmdargs[1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					LogUtil.i(tag, e);
				}
				// Loads the URL only if the decoded value passes Util.isStringBeHttpUrl.
				if (Util.isStringBeHttpUrl(url)) {
					web.loadUrl(url);
					result = true;
				}
			}
		}
		web.setLayoutParams(vglp);
		return result;
	}
	
	/**
	 * Puts values in dp in place of each getXxx=true token and returns the new string. It returns
	 * the same text when no token matched, and null for empty input. Callers compare the result
	 * with equals to see whether anything changed.
	 */
	public static final String replaceGetCmd(final MyWebView web, String url) {
		if (TextUtils.isEmpty(url))
			return null;
		// This briefly holds the status bar height in px. For example, a 1920 px screen, a 72 px
		// bar and density 3 give (1920 - 72) / 3 = 616.
		int realHeight = ActivityViewTools.getActivityStatusBarHeight(web);
		int width = DeviceUtil.getScreenWidth(web.getContext());
		int height = DeviceUtil.getScreenHeight(web.getContext());
		
		float density = DeviceUtil.getScreenDensity(web.getContext());
		// usable height without the status bar, in dp
		realHeight = (int) ((height - realHeight) / density);
		width = (int) (width / density);
		height = (int) (height / density);
		
		View parent = null;
		if (web.getParent() instanceof View)
			parent = (View) web.getParent();
		int parentWidth = 0;
		int parentHeight = 0;
		int parentX = 0;
		int parentY = 0;
		// Without a View parent, every banner and container value stays 0.
		if (parent != null) {
			parentWidth = parent.getWidth();
			parentHeight = parent.getHeight();
			parentX = ViewHelper.getViewLeftInScreen(parent);
			// Parent y is measured from below the status bar, like sety.
			parentY = ViewHelper.getViewTopInScreen(parent) - ActivityViewTools.getActivityStatusBarHeight(web);
		}
		
		parentWidth = (int) (parentWidth / density);
		parentHeight = (int) (parentHeight / density);
		parentX = (int) (parentX / density);
		parentY = (int) (parentY / density);

		// The combined token reports height as usable height without the bar, but screenheight as
		// the full screen height. Width, screenwidth and x/y mean screen width and this view's
		// left/top.
		if (url.contains("getscreeninfo=true")) {
			url = url.replace("getscreeninfo=true", 
					Util.string("width=", Integer.valueOf(width), "&", 
					"height=", Integer.valueOf(realHeight), "&", 
					"screenwidth=", Integer.valueOf(width), "&", 
					"screenheight=", Integer.valueOf(height), "&", 
					"x=", Integer.valueOf((int) (web.getLeft() / density)), "&", 
					"y=", Integer.valueOf((int) (web.getTop() / density)), "&", 
					"bannerwidth=", Integer.valueOf(parentWidth), "&", 
					"bannerheight=", Integer.valueOf(parentHeight), "&", 
					"bannerx=", Integer.valueOf(parentX), "&", 
					"bannery=", Integer.valueOf(parentY), "&", 
					"containerwidth=", Integer.valueOf(parentWidth), "&", 
					"containerheight=", Integer.valueOf(parentHeight))
					);
		}
		
		if (url.contains("getversion=true")) {
			url = url.replace("getversion=true", "version=1");
		}
		
		// A lone getwidth gives screen width, not view width, and a lone getheight gives full
		// screen height, unlike the usable height in getscreeninfo.
		if (url.contains("getwidth=true")) {
			url = url.replace("getwidth=true", Util.string("width=", Integer.valueOf(width)));
		}
		if (url.contains("getheight=true")) {
			url = url.replace("getheight=true", Util.string("height=", Integer.valueOf(height)));
		}
		if (url.contains("getscreenwidth=true")) {
			url = url.replace("getscreenwidth=true", Util.string("screenwidth=", Integer.valueOf(width)));
		}
		if (url.contains("getscreenheight=true")) {
			url = url.replace("getscreenheight=true", Util.string("screenheight=", Integer.valueOf(height)));
		}
		if (url.contains("getx=true")) {
			url = url.replace("getx=true", Util.string("x=", Integer.valueOf((int) (web.getLeft() / density))));
		}
		if (url.contains("gety=true")) {
			url = url.replace("gety=true", Util.string("y=", Integer.valueOf((int) (web.getTop() / density))));
		}
		if (url.contains("getbannerwidth=true")) {
			url = url.replace("getbannerwidth=true", Util.string("bannerwidth=", Integer.valueOf(parentWidth)));
		}
		if (url.contains("getbannerheight=true")) {
			url = url.replace("getbannerheight=true", Util.string("bannerheight=", Integer.valueOf(parentHeight)));
		}
		if (url.contains("getbannerx=true")) {
			url = url.replace("getbannerx=true", Util.string("bannerx=", Integer.valueOf(parentX)));
		}
		if (url.contains("getbannery=true")) {
			url = url.replace("getbannery=true", Util.string("bannery=", Integer.valueOf(parentY)));
		}
		if (url.contains("getcontainerwidth=true")) {
			url = url.replace("getcontainerwidth=true", Util.string("containerwidth=", Integer.valueOf(parentWidth)));
		}
		if (url.contains("getcontainerheight=true")) {
			url = url.replace("getcontainerheight=true", Util.string("containerheight=", Integer.valueOf(parentHeight)));
		}
		if (url.contains("getdeviceinfo=true")) {
			// The leading '&' is dropped so that the substituted text starts with a key rather
			// than a separator. If params is null, the token stays as it is.
			StringBuffer params = Request.getBaseRequestParams(web.getContext());
			if (params != null) {
				if (params.toString().startsWith("&")) {
					params.deleteCharAt(0);
				}
				url = url.replace("getdeviceinfo=true", params.toString());
			}
		}
		
		return url;
	}

}
