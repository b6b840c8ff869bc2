package com.brirozo.manager;

import com.brirozo.entry.Ask;
import com.brirozo.entry.AskDomains;
import com.brirozo.entry.AskGovernment;
import com.brirozo.http.HttpBot;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.manager.parser.json.AskDonmainsJsonParser;
import com.brirozo.manager.parser.json.AskGovernmentJsonParser;
import com.brirozo.manager.parser.json.AskJsonParser;
import com.brirozo.manager.parser.json.AskResultJsonParser;
import com.brirozo.utils.MLog;

import java.util.List;
import java.util.Map;

/**
 * Each method returns the parser's result cast to the declared type.
 */
public class AskManager extends BaseManager {

	private static AskManager manager = null;

	public static synchronized AskManager getInstance() {
		if (manager == null) {
			manager = new AskManager();
		}
		return manager;
	}

	/**
	 * 获取关联域名
	 * @param locationUrl
	 * @param paramMap
	 * @param tag
	 * @return
	 * @throws Exception
	 */
	public List<AskDomains> getDomainsByWeb (String locationUrl, Map<String, String> paramMap, String tag) throws Exception{
		List<AskDomains> newsList = null;
		// Exceptions are caught only to be thrown again, so network and parse errors reach the
		// caller.
		try {
			newsList = (List<AskDomains>) getWebList(locationUrl, paramMap, tag, new AskDonmainsJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
	/**
	 * 获取我问我要管理单位列表
	 * @param locationUrl
	 * @param paramMap
	 * @param tag
	 * @return
	 * @throws Exception
	 */
	public List<AskGovernment> getForumByWeb(String locationUrl, Map<String, String> paramMap,
											 String tag) throws Exception {
		List<AskGovernment> newsList = null;
		try {
			newsList = (List<AskGovernment>) getWebList(locationUrl, paramMap, tag, new AskGovernmentJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}

	/**
	 * 获取我问我答列表
	 * 
	 * @param locationUrl
	 * @param paramMap
	 * @param tag
	 * @return
	 * @throws Exception
	 */
	public List<Ask> getAskListByWeb(String locationUrl,
			Map<String, String> paramMap, String tag) throws Exception {
		List<Ask> newsList = null;
		try {
			newsList = (List<Ask>) getWebList(locationUrl, paramMap, tag,
					new AskJsonParser(""));
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
	
	/**
	 * 获取每个我问我答详情
	 * 
	 * @param locationUrl
	 * @param paramMap
	 * @param tag
	 * @return
	 * @throws Exception
	 */
	public Ask getAskByWeb(String locationUrl, Map<String, String> paramMap,
			String tag, String docid) throws Exception {
		Ask news = null;
		try {
			news = (Ask) getWebObj(locationUrl, paramMap, tag,
					new AskJsonParser(docid));
		} catch (Exception e) {
			throw e;
		}
		return news;
	}

	/**
	 * 提交参数
	 * 
	 * @param locationUrl
	 * @param paramMap
	 * @param tag
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> submitAskMsg(String locationUrl,
			Map<String, String> paramMap, String tag) throws Exception {
		Map<String, String> messageMap = null;
		try {
			// As in the other methods here, exceptions are thrown again, so a failed submit reaches
			// the caller.
			messageMap = (Map<String, String>) getWebObj(locationUrl, paramMap, tag, new AskResultJsonParser());
		} catch (Exception e) {
			throw e;
		}

		return messageMap;
	}
	/**
	 * 我的提问列表
	 * 
	 * @param url
	 * @param paramMap
	 * @return
	 */
	public List<Ask> getMyAsk(String url, Map<String, String> paramMap) {
		List<Ask> list = null;
		try {
			// The post goes through HttpBot and not the base class helpers. Failures are logged,
			// and null is returned.
			String json = HttpBot.getInstance().post(url, paramMap);
			list = HttpParseUtils.parseMyAsk(json);
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		return list;
	}
}
