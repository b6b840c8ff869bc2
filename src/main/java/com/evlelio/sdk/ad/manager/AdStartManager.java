/*
 * Keeps the list of full-screen ad entries as one JSON array string in SprCache under the key
 * fullscreenconfig. Methods read that string, turn it into HqContent objects, change or filter
 * them, and write the whole array back. Reads that go through clearOutAdStartInfo also drop
 * expired entries and save the shorter list, so getAllIds and getFullScreenAdInfo write to storage
 * as a side effect. updateFullScreenAdInfo stamps an entry's show time, and getFullScreenAdInfo
 * uses that time for its next pick.
 */
package com.evlelio.sdk.ad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evlelio.sdk.base.cache.SprCache;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needed because several lists here are built as raw ArrayList and then returned or saved as
 * ArrayList<HqContent>.
 */
@SuppressWarnings("rawtypes")
public class AdStartManager {

	public static final int maxFullScreenAdNum = 5;
	private static final String tag = AdStartManager.class.getSimpleName();
	private static final boolean debug = true;
	private static final String FSC = "fullscreenconfig";

	public static final String FSC_AOID = "aoid";
	public static final String FSC_NAME = "name";
	public static final String FSC_URL = "url";
	public static final String FSC_REPORT = "reporturl";
	public static final String FSC_SHOWTIME = "showtime";
	public static final String FSC_CLICK_TYPE = "clicktype";
	public static final String FSC_CLICK_URL2 = "clickurl2";
	public static final String FSC_CLICK_URL3 = "clickurl3";
	public static final String FSC_CLICK_URL4 = "clickurl4";

	public static final String FSC_LASTTIME = "lasttime";
	public static final String FSC_ENDTIME = "endtime";

	private static final String getAdStart(Context context) {
		String fsc = SprCache.getSprString(context, FSC, "");
		LogUtil.d(tag, "getAdStart:", fsc);
		return fsc;
	}

	/**
	 * Returns null when the stored text cannot be parsed as a JSON array; the parse error is only
	 * printed.
	 */
	private static final JSONArray getAdStartJsonArray(Context context) {
		String fsc = getAdStart(context);
		if (fsc == null)
			return null;
		try {
			return new JSONArray(fsc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null rather than an empty list when nothing parses or the array is empty. Elements
	 * that are not JSON objects, or that HqContent.objectWithJson rejects, are skipped, so the
	 * list can be shorter than the stored array.
	 */
	private static final ArrayList<HqContent> getAllAdStarts(Context context) {
		JSONArray array = getAdStartJsonArray(context);
		if ((array == null) || (array.length() == 0))
			return null;
		ArrayList starts = new ArrayList();
		for (int i = 0; i < array.length(); ++i) {
			JSONObject temp = array.optJSONObject(i);
			if (temp != null) {
				Object insert = HqContent.objectWithJson(temp, HqContent.class);
				if (insert != null) {
					starts.add(insert);
				}
			}
		}
		return starts;
	}

	private static final boolean saveAdStarts(Context context, JSONArray input) {
		if (input != null) {
			LogUtil.d(tag, "saveAdStarts:", input.toString());
			return SprCache.saveSprString(context, FSC, input.toString());
		}
		return false;
	}

	/**
	 * Null entries are left out of the written array; a null list writes nothing and returns
	 * false.
	 */
	private static final boolean saveAdStarts(Context context, ArrayList<HqContent> starts) {
		if (starts != null) {
			JSONArray lists = new JSONArray();
			for (int i = 0; i < starts.size(); ++i) {
				HqContent start = starts.get(i);
				if (start != null) {
					lists.put(HqContent.jsonWithObject(start));
				}
			}
			return saveAdStarts(context, lists);
		}
		return false;
	}

	/**
	 * Keeps only entries whose end time parses as yyyy-MM-dd and has not passed, then overwrites
	 * storage with them; a missing or unparsable end time also drops the entry. The date parses to
	 * midnight at the start of that day in the default time zone, so an entry is removed as soon
	 * as its end day begins.
	 */
	private static final ArrayList<HqContent> clearOutAdStartInfo(Context context) {
		ArrayList<HqContent> olds = getAllAdStarts(context);
		if ((olds != null) && (olds.size() > 0)) {
			ArrayList list = new ArrayList();
			for (int i = 0; i < olds.size(); ++i) {
				HqContent temp = olds.get(i);
				String endtime = temp.getEndTime();
				if (endtime == null)
					continue;
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date time = formatter.parse(endtime);
					Date now = new Date();
					LogUtil.d(tag, "now:", now.toGMTString(), "   end:", time.toGMTString());
					if (now.after(time))
						LogUtil.d(tag, "delete");
					else {
						LogUtil.d(tag, "not delete");
						list.add(temp);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			saveAdStarts(context, list);
			return list;
		}
		return null;
	}

	/**
	 * Counts the raw stored elements, including any that getAllAdStarts would skip, and does not
	 * remove expired ones.
	 */
	public static final int getFullScreenAdNum(Context context) {
		JSONArray array = getAdStartJsonArray(context);
		if (array != null)
			return array.length();
		return 0;
	}

	/**
	 * Sets the last-shown time to now on each entry whose aoid equals start's; start must be
	 * non-null whenever entries exist. The list is saved back even if nothing matched.
	 */
	public static final void updateFullScreenAdInfo(Context context, HqContent start) {
		LogUtil.d(tag, "updateFullScreenAdInfo");
		ArrayList<HqContent> starts = getAllAdStarts(context);
		if ((starts != null) && (starts.size() > 0)) {
			for (int i = 0; i < starts.size(); ++i) {
				HqContent temp = starts.get(i);
				String name = temp.getAoid();
				String title = start.getAoid();
				boolean equals = false;
				if ((name != null) && (title != null) && (name.equals(title)))
					equals = true;
				if (equals) {
					temp.setLastTime(System.currentTimeMillis());
				}
			}
			saveAdStarts(context, starts);
		}
	}

	/**
	 * Uses the same aoid matching but replaces the end time string, which clearOutAdStartInfo
	 * later parses as yyyy-MM-dd.
	 */
	public static final void updateFullScreenAdInfo(Context context, String id, String endAt) {
		LogUtil.d(tag, "updateFullScreenAdInfo");
		ArrayList<HqContent> starts = getAllAdStarts(context);
		if ((starts != null) && (starts.size() > 0)) {
			for (int i = 0; i < starts.size(); ++i) {
				HqContent temp = starts.get(i);
				String name = temp.getAoid();
				boolean equals = false;
				if ((name != null) && (id != null) && (name.equals(id)))
					equals = true;
				if (equals) {
					temp.setEndTime(endAt);
				}
			}
			saveAdStarts(context, starts);
		}
	}

	/**
	 * Prunes expired entries first, so only live ids are listed; the result is the text of an
	 * empty JSON array when none remain.
	 */
	public static final String getAllIds(Context context) {
		JSONArray array = new JSONArray();
		ArrayList<HqContent> starts = clearOutAdStartInfo(context);
		if ((starts != null) && (starts.size() > 0)) {
			for (int i = 0; i < starts.size(); ++i) {
				HqContent temp = starts.get(i);
				if ((temp != null) && (!(TextUtils.isEmpty(temp.getAoid()))))
					array.put(temp.getAoid());
			}
		}
		return array.toString();
	}

	public static final HqContent getFullScreenAdInfo(Context context) {
		LogUtil.d(tag, "getFullScreenAdInfo");
		ArrayList<HqContent> starts = clearOutAdStartInfo(context);
		HqContent content = null;
		if ((starts != null) && (starts.size() > 0)) {
			if (starts.size() == 1) {
				content = starts.get(0);
			} else {
				// An entry whose last time is 0 always becomes the target, and a shown entry
				// replaces the target only when the target's time is strictly greater. For last
				// times 300, 100, 0, 200 the target moves from 300 to 100 to the 0 entry and stays
				// there, since 0 > 200 is false. So the last never-shown entry wins; if there is
				// none, the earliest-shown entry wins, and the first one wins among ties.
				HqContent target = null;
				for (int i = 0; i < starts.size(); ++i) {
					content = starts.get(i);
					if (content.getLastTime() != 0L) {
						if (target == null)
							target = content;
						else if (target.getLastTime() > content.getLastTime())
							target = content;
					} else
						target = content;
				}
				content = target;
			}
		}
		return content;
	}

	/**
	 * An entry with the same aoid is removed and the new content is appended, so a replaced entry
	 * moves to the end; otherwise the content is simply appended. Expired entries are not pruned
	 * here, and null content returns false without touching storage.
	 */
	public static final boolean addFullScreenAdInfo(Context context, HqContent content) {
		if (content != null) {
			LogUtil.d(tag, "addFullScreenAdInfo");
			ArrayList<HqContent> starts = getAllAdStarts(context);
			if ((starts != null) && (starts.size() > 0)) {
				boolean hasIn = false;
				for (int i = 0; i < starts.size(); ++i) {
					HqContent temp = starts.get(i);
					String name = temp.getAoid();
					String title = content.getAoid();
					if ((name != null) && (title != null) && (name.equals(title))) {
						starts.remove(temp);
						starts.add(content);
						return saveAdStarts(context, starts);
					}
				}
				if (!(hasIn)) {
					starts.add(content);
					return saveAdStarts(context, starts);
				}
				return saveAdStarts(context, starts);
			}
			if (starts == null)
				starts = new ArrayList();
			starts.add(content);
			return saveAdStarts(context, starts);
		}
		return false;
	}
	
	/**
	 * Stores an empty array, after which getAllAdStarts returns null and getFullScreenAdNum
	 * returns 0.
	 */
	public static final void clear(Context context){
		saveAdStarts(context, new JSONArray());
	}

}
