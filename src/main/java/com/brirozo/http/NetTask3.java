/*
 * Runs one request off the main thread. The tag, fixed at construction, picks the HttpRequestUtils
 * call in doInBackground, and params carries that call's arguments in order. Any exception is
 * printed and the result becomes null, so a non-null bindData receives the tag with either the
 * answer or null. The collect tags first change the local CollectManager and then sync, and the
 * survey tag sends its choices without returning an answer.
 */
package com.brirozo.http;

import android.content.Context;
import android.os.AsyncTask;

import com.brirozo.entry.CollectionItem;
import com.brirozo.entry.Subscription;
import com.brirozo.manager.CollectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The second background task of the HTTP layer: it makes the request named by its tag and hands
 * the answer (null when there is none) to IBindData3.bindData on the main thread.
 */
public class NetTask3 extends AsyncTask<Object, Void, Object> {

	/**
	 * The tag numbers are sparse. Only these values lead to a request; any other tag makes the
	 * task return null without one.
	 */
	public static final int TAG_SEARCH_INSTITUTION = 5;
	public static final int TAG_SURVEY = 8;
	public static final int TAG_SUBSCRIBE = 9;
	public static final int TAG_SYN_SUBSCRIPTION = 11;
	public static final int TAG_INSTITUTION_SYSTEM = 13;
	public static final int TAG_INSTITUTION_AREA = 14;
	public static final int TAG_INSTITUTION_ABOUT = 15;
	public static final int TAG_COLLECT = 19;
	public static final int TAG_UNCOLLECT = 20;
	public static final int TAG_WEATHER = 24;
	public static final int TAG_RECOMMEND_INSTITUTION = 29;
	public static final int TAG_SUPPORT = 31;

	/**
	 * The endpoint passed to getInstitutionAbout for TAG_INSTITUTION_ABOUT.
	 */
	static final String URL_INSTITUTION_ABOUT = "http://newsapi.news-app.example:80/government/get?apiname=org_about";

	private final int tag;
	private final IBindData3 bindData;
	/**
	 * Each task builds its own HttpRequestUtils; tasks share nothing through it in this class.
	 */
	private final HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

	public NetTask3(Context context, int tag, IBindData3 bindData) {
		this.tag = tag;
		this.bindData = bindData;
	}

	/**
	 * The host (an activity, fragment or other object) gets the answer when it implements
	 * IBindData3; otherwise the request is made and its answer dropped.
	 */
	public NetTask3(Object host, int tag) {
		this.tag = tag;
		this.bindData = host instanceof IBindData3 ? (IBindData3) host : null;
	}

	public int getTag() {
		return tag;
	}

	/**
	 * The unchecked cast is the weather case, where params[0] is taken as a Map of strings.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Each case casts params by position. A wrong type or too few arguments raises
			// ClassCastException or ArrayIndexOutOfBoundsException, and the catch below turns it
			// into null.
			switch (tag) {
			case TAG_SEARCH_INSTITUTION:
				return httpRequestUtils.getSearchSubscribeList((String) params[0]);
			case TAG_SURVEY: {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(HttpRequestUtils.TAG_ARTICLEID, (String) params[0]);
				map.put("answer", (String) params[1]);
				// The poll id is optional; when only two arguments are given, an empty string is
				// sent.
				map.put(HttpRequestUtils.TAG_POLLID, params.length > 2 ? (String) params[2] : "");
				httpRequestUtils.sendSueryChoices(map);
				// The survey yields null even when it succeeds, so bindData gets null for this tag
				// either way.
				return null;
			}
			case TAG_SUBSCRIBE:
				return httpRequestUtils.addOrDelSubscription((Subscription) params[0]);
			case TAG_SYN_SUBSCRIPTION:
				// A missing argument becomes an empty string, and the first argument to
				// synSubscription is null on this path.
				return httpRequestUtils.synSubscription(null, params.length > 0 ? (String) params[0] : "");
			case TAG_INSTITUTION_SYSTEM:
				return httpRequestUtils.getInstitutionParentBySystem();
			case TAG_INSTITUTION_AREA:
				return httpRequestUtils.getInstitutionParentByArea();
			case TAG_INSTITUTION_ABOUT: {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(HttpRequestUtils.TAG_ID, (String) params[0]);
				return httpRequestUtils.getInstitutionAbout(URL_INSTITUTION_ABOUT, map);
			}
			case TAG_COLLECT:
			case TAG_UNCOLLECT: {
				// The item is changed in place, so the caller's object carries the new collect
				// state after the task runs.
				CollectionItem item = (CollectionItem) params[0];
				ArrayList<CollectionItem> list = new ArrayList<CollectionItem>();
				// Collect stores the item locally with state COLLECT, and uncollect deletes it
				// locally by news_id. The local change comes before the sync, so it stays even if
				// the sync fails.
				if (tag == TAG_COLLECT) {
					item.setCollectState(CollectionItem.COLLECT);
					CollectManager.getInstance().add(item, CollectionItem.COLLECT);
				} else {
					item.setCollectState(CollectionItem.CANCEL);
					CollectManager.getInstance().dele(item.getNews_id());
				}
				// Sent as a one-element list holding only this item.
				list.add(item);
				return httpRequestUtils.synCollections(list);
			}
			case TAG_WEATHER:
				return httpRequestUtils.requestLocalWeather((Map<String, String>) params[0]);
			case TAG_RECOMMEND_INSTITUTION:
				return httpRequestUtils.getGovRecommendInstitution();
			case TAG_SUPPORT:
				return httpRequestUtils.sendSupport((String) params[0], (String) params[1]);
			default:
				return null;
			}
		} catch (Exception e) {
			// Every Exception, including casts and I/O, is caught here, so none escapes the task;
			// the error shows only in the printed stack trace.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object object) {
		// Runs on the main thread; with no listener the answer is dropped.
		if (bindData != null) {
			bindData.bindData(tag, object);
		}
	}
}
