package com.brirozo.manager;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.brirozo.base.App;
import com.brirozo.constants.ActionConstants;
import com.brirozo.entry.JSData;
import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.NewsDetailResult;
import com.brirozo.entry.Result;
import com.brirozo.http.HttpBot;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * An article's page data: the article's JSON from the server and its file copy (kept while the
 * server answers it as valid), the parsed article, the page's extra data (praised comments,
 * survey answer, subscription, font size) and a comment shown at once after it was sent.
 */
public class NewsDetailManager {

	static final String URL = "http://newsapi.news-app.example/content/getdetail";
	static final String DOWNLOADED = "paper_download";

	private static NewsDetailManager instance;

	public static synchronized NewsDetailManager getInstance() {
		if (instance == null) {
			instance = new NewsDetailManager();
		}
		return instance;
	}

	private static String detailPath(String articleId) {
		return FileUtils.getFileUrl(ActionConstants.NEWS_DETAIL_FILE_PATH, articleId);
	}

	/** The article's JSON kept from the last valid answer; null when none is kept. */
	public String getNewsDetailJsonByFile(String articleId) {
		Object json = FileUtils.unserializeObject(detailPath(articleId));
		return json instanceof String ? (String) json : null;
	}

	/** Asks the server for the article (id, channel tag, timestamp, tag id, government article). */
	public String getNewsDetailJsonByWeb(Object... params) throws IOException {
		Map<String, String> request = new HashMap<String, String>();
		request.put("articleid", String.valueOf(params[0]));
		if (params.length > 1 && params[1] != null) {
			request.put("tag", String.valueOf(params[1]));
		}
		if (params.length > 2 && params[2] != null) {
			request.put("timestamp", String.valueOf(params[2]));
		}
		if (params.length > 3 && params[3] != null) {
			request.put("tagid", String.valueOf(params[3]));
		}
		if (params.length > 4 && params[4] != null) {
			request.put("isgov", String.valueOf(params[4]));
		}
		return new HttpBot().post(URL, request);
	}

	/** The article's JSON from the server, as getNewsDetailJsonByWeb asks for it; null when it can't be had. */
	public String getNewsJson(String articleId, String tag, String timestamp, String tagId) {
		try {
			return getNewsDetailJsonByWeb(articleId, tag, timestamp, tagId);
		} catch (IOException e) {
			MLog.printStackTrace(e);
			return null;
		}
	}

	/** Keeps the article's JSON for offline reading; null is not kept. */
	public void saveNewsDetailJson(String json, String articleId) {
		if (json != null) {
			FileUtils.serializeObject(detailPath(articleId), json);
		}
	}

	/**
	 * The answer's error code (0 or more: the article is valid, and its JSON is kept for offline
	 * reading; negative: it is gone, and the kept copy is dropped); -1 for an answer that isn't one.
	 */
	public int errorCode(String json, String articleId) {
		int code;
		try {
			JSONObject result = new JSONObject(json).getJSONObject("result");
			code = result.optInt("errorCode", -1);
		} catch (Exception e) {
			return -1;
		}
		if (code >= 0) {
			FileUtils.serializeObject(detailPath(articleId), json);
			return 0;
		}
		FileUtils.delFile(detailPath(articleId));
		return code;
	}

	public NewsDetail getNewsDetailObj(String json) {
		NewsDetailResult result = HttpParseUtils.getGsonInstance().fromJson(json, NewsDetailResult.class);
		return result == null ? null : result.getData();
	}

	/** The survey answer the user gave in the article ("" when none). */
	public String getSelectedSuveryId(String articleId) {
		Object id = FileUtils.unserializeObject(
				FileUtils.getFileUrl(ActionConstants.NEWS_DETAIL_SUVERY_FILE_PATH, articleId));
		return id == null ? "" : String.valueOf(id);
	}

	/** The page's extra data as JSON (JSData). */
	public String getJSData(String articleId, NewsDetail detail) {
		JSData data = new JSData();
		data.setSurvey_id(getSelectedSuveryId(articleId));
		Object praise = FileUtils.unserializeObject(
				FileUtils.getFileUrl(ActionConstants.NEWS_DETAIL_PRAISE_FILE_PATH, articleId));
		data.setPraise(praise == null ? "" : String.valueOf(praise));
		data.setParaisArticle(NewsPraiseManager.getInstance().query(articleId));
		if (detail != null) {
			data.setIsSubscribed(CheckUtils.isNoEmptyStr(detail.getOrgid())
					&& SubscribeManager.getInstance().query(detail.getOrgid()));
			try {
				data.setPraise_num(Integer.parseInt(detail.getLikes_count()));
			} catch (NumberFormatException e) {
				data.setPraise_num(0);
			}
		}
		data.setImgLoadEnble(!SettingManager.getWifiDownloadImage(App.getContext()) || CommonUtils.isWifiConnected());
		data.setFontSize(SettingManager.getFontSize(App.getContext()));
		return HttpParseUtils.getGsonInstance().toJson(data);
	}

	@SuppressWarnings("unchecked")
	private static HashSet<String> downloaded() {
		Object set = FileUtils.unserializeObject(FileUtils.getFileUrl(DOWNLOADED, DOWNLOADED));
		return set instanceof HashSet ? (HashSet<String>) set : new HashSet<String>();
	}

	/** Records that the article was downloaded with its paper issue (its pictures are kept). */
	public synchronized void savePaperDownlloadDetail(String articleId) {
		HashSet<String> ids = downloaded();
		if (ids.add(articleId)) {
			FileUtils.serializeObject(FileUtils.getFileUrl(DOWNLOADED, DOWNLOADED), ids);
		}
	}

	/**
	 * After the server took a comment (error code 0 or more), puts it on the page at once (a reply
	 * under the comment it answers) instead of waiting for the next list; otherwise says it failed.
	 */
	public void showCommentImmediately(Activity activity, WebView webView, Result result, String articleid,
			String commentid, String repcommentid, String content, String replyuserid, String replyuserName,
			String categoryid, String articleType, String floor) {
		if (result == null || result.getErrorCode() == null || result.getErrorCode() < 0) {
			Toast.makeText(activity, result != null && CheckUtils.isNoEmptyStr(result.getErrorMsg())
					? result.getErrorMsg() : "评论失败", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject user = new JSONObject();
			user.put("user_id", com.brirozo.manager.usercenter.UserCenterManager.getUserId(activity));
			user.put("user_name", com.brirozo.manager.usercenter.UserCenterManager.getUserName(activity));
			user.put("avatar", com.brirozo.manager.usercenter.UserCenterManager.getUserAvatar(activity));
			JSONObject comment = new JSONObject();
			comment.put("comment_id", commentid == null ? "" : commentid);
			comment.put("content", content);
			comment.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			comment.put("floor", floor == null ? "" : floor);
			comment.put("like_num", "0");
			comment.put("user", user);
			String addData = getJSData(articleid, null);
			if (CheckUtils.isNoEmptyStr(repcommentid)) {
				comment.put("reply_to", repcommentid);
				comment.put("reply_user_name", replyuserName == null ? "" : replyuserName);
				JSManager.renderNewCommentPrependReply(webView, comment.toString(), addData);
			} else {
				JSManager.renderNewCommentPrepend(webView, comment.toString(), addData);
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
	}
}
