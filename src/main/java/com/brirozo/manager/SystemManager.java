/*
 * Holds app-wide state in a lazily created singleton: paper lists and their history in Chinese and
 * English slots, per-channel news fetch intervals, forum data and several flags. It also fetches
 * version, configuration and search data through BaseManager.getWebObj, with one JSON parser per
 * type. The square app list is fetched differently: it is posted for directly and its data field
 * is decoded with Gson. Exceptions from every fetch reach the caller unchanged. First-install
 * status lives in preferences and is reached through static methods.
 */
package com.brirozo.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.brirozo.base.MyMainHandler;
import com.brirozo.entry.AskGovernment;
import com.brirozo.entry.HotApp;
import com.brirozo.entry.Paper;
import com.brirozo.entry.PaperHistory;
import com.brirozo.entry.Recommend;
import com.brirozo.entry.SearchResult;
import com.brirozo.entry.Version;
import com.brirozo.http.HttpBot;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.manager.parser.json.RecommendJsonParser;
import com.brirozo.manager.parser.json.SearchListJsonParser;
import com.brirozo.manager.parser.json.VersionJsonParser;
import com.brirozo.manager.usercenter.Utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 描述：系统数据管理器
 */
public class SystemManager extends BaseManager{

	/**
	 * Created on first call of the synchronized getInstance and reused after that.
	 */
	private static SystemManager manager = null;

	/**
	 * Preference key; while it is absent, the app counts as a first install.
	 */
	public static final String USER_FIRST_INSTALL = "user_first_install";

	// 频道名称的全局变量
	public static String CHANNEL_NAME="闻";

	// 报纸列表及历史（中文版）
	private ArrayList<Paper> paperList;
	/**
	 * Chinese history slot, chosen when isChn is true.
	 */
	private ArrayList<PaperHistory> historyList;

	// 报纸列表及历史（英文版）
	private ArrayList<Paper> paperListEng;
	/**
	 * English history slot, chosen when isChn is false.
	 */
	private ArrayList<PaperHistory> historyListEng;

	// 针对每个频道获取的新闻，设置时间间隔字段，数据库用到
	private Map<String, Long> newsInterval = new HashMap<String, Long>();

	// 获取搜索关键字的时间间隔，数据库用到
	private long searchKeyWordInterval;

	private AskGovernment forum;

	// 应用是否正在运行
	private boolean isAppRunning;

	private boolean isRefreshLocalByWeb=false;

	// 是否已获取定位
	private boolean isGetLocate = false;
	
	private boolean isValid=true;
	
	public MyMainHandler mainHandler = new MyMainHandler();
	
	public static synchronized SystemManager getInstance() {

		if (manager == null) {
			manager = new SystemManager();
		}
		return manager;
	}

	/**
	 * Returns the live map rather than a copy, so edits made by a caller change this manager's
	 * state.
	 */
	public Map<String, Long> getNewsInterval() {
		return newsInterval;
	}

	// 传入某个频道名称，设置该频道取新闻详情的时间间隔
	public void setItemNewsInterval(String key, long time) {
		// Putting a channel key that already exists replaces its interval.
		this.newsInterval.put(key, time);
	}

	public void setNewsInterval(Map<String, Long> newsInterval) {
		this.newsInterval = newsInterval;
	}

	public long getSearchKeyWordInterval() {
		return searchKeyWordInterval;
	}

	public void setSearchKeyWordInterval(long searchKeyWordInterval) {
		this.searchKeyWordInterval = searchKeyWordInterval;
	}

	/**
	 * isChn chooses the Chinese slot, otherwise the English one. A slot stays null until it is
	 * set.
	 */
	public ArrayList<Paper> getPaperList(boolean isChn) {
		return isChn?paperList:paperListEng;
	}

	public void setPaperList(ArrayList<Paper> paperList,boolean isChn) {
		if (isChn) {
			this.paperList = paperList;
		}else {
			this.paperListEng=paperList;
		}
	}
	public ArrayList<PaperHistory> getHistoryList(boolean isChn) {
		return isChn?historyList:historyListEng;
	}

	public void setHistoryList(ArrayList<PaperHistory> historyList,boolean isChn) {
		if (isChn) {
			this.historyList=historyList;
		}else {
			this.historyListEng=historyList;
		}
	}
	
	public AskGovernment getForum() {
		return forum;
	}

	public void setForum(AskGovernment forum) {
		this.forum = forum;
	}

	public boolean isAppRunning() {
		return isAppRunning;
	}

	public void setAppRunning(boolean isAppRunning) {
		this.isAppRunning = isAppRunning;
	}
	

	public boolean isRefreshLocalByWeb() {
		return isRefreshLocalByWeb;
	}

	public void setRefreshLocalByWeb(boolean isRefreshLocalByWeb) {
		this.isRefreshLocalByWeb = isRefreshLocalByWeb;
	}

	/**
     * 获取版本更新信息
     * @return
     */
    public  Version getVersionByWeb(String cacheKey,
			Map<String, String> params, String localResponseLevel)
			throws Exception {
		// The object from getWebObj is cast to Version; the catch only rethrows, so failures reach
		// the caller as they are.
		Version result = null;

		try {
			result = (Version) getWebObj(cacheKey, params, localResponseLevel,
					new VersionJsonParser());
		} catch (Exception e) {
			throw e;
		} finally {
		}
		return result;
	}
    /**
     * 获取配置信息
     * @return
     */
    public  Recommend getRecommendByWeb(String cacheKey,
			Map<String, String> params, String localResponseLevel)
			throws Exception {
		Recommend result = null;

		try {
			result = (Recommend) getWebObj(cacheKey, params, localResponseLevel,
					new RecommendJsonParser());
		} catch (Exception e) {
			throw e;
		} finally {
		}
		return result;
	}
    
    /**
     * 获取广场配置信息
     * @return
     */
    public  Recommend getHotRecommendByWeb(String cacheKey,
			Map<String, String> params )
			throws Exception {
		Recommend result = null;

		try {
			// The first argument is the post target. A response that is not a JSON object makes
			// the cast throw, and that exception reaches the caller.
			String web = HttpBot.getInstance().post(cacheKey, params);
			JSONTokener jsonParser = new JSONTokener(web);
			JSONObject json = (JSONObject) jsonParser.nextValue();

			// optString returns "" when the data key is missing instead of throwing.
			String data =	json.optString("data");
			// The anonymous TypeToken subclass keeps the HotApp element type, which Gson needs to
			// build a typed list.
			Type listType = new TypeToken<ArrayList<HotApp>>() {}.getType();
			
			ArrayList<HotApp> list = HttpParseUtils.getGsonInstance().fromJson(data,listType);
			result = new Recommend();
			result.setHotApp(list);
		} catch (Exception e) {
			throw e;
		} finally {
		}
		return result;
	}

    public  SearchResult getSearchNewsByWeb(String cacheKey,
			Map<String, String> params, String localResponseLevel)
			throws Exception {
		SearchResult result = null;

		try {
			// Same path as the version fetch, with the search list parser and a cast to
			// SearchResult.
			result = (SearchResult) getWebObj(cacheKey, params, localResponseLevel,
					new SearchListJsonParser());
		} catch (Exception e) {
			throw e;
		} finally {
		}
		return result;
	}
    
	public static boolean isFirstInstall(Context mContext){
		// Reads true until setFirstInstall has stored false, using the user-center
		// PreferenceUtils.
		return 		PreferenceUtils.getBoolPreference(USER_FIRST_INSTALL, true, mContext);
	}
	public static void setFirstInstall(Context mContext){
		PreferenceUtils.saveBoolPreference(USER_FIRST_INSTALL, false, mContext);
	}

	public boolean isGetLocate() {
		return isGetLocate;
	}

	public void setGetLocate(boolean isGetLocate) {
		this.isGetLocate = isGetLocate;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		// Logs the new value before storing it.
		Log.i("tttttt", "llllllllll"+isValid);
		this.isValid = isValid;
	}
}
