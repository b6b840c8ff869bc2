package com.brirozo.manager.comment;

import android.content.Context;

import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import com.brirozo.utils.FileUtils;

import java.io.Serializable;

/**
 * An article's comments (list tag 1, hot 2 or 3) and the praise of a comment, through NetTask.
 * With the cache on, the comments kept from the last answer are given first, then the new answer,
 * which replaces them.
 */
public class CommentDataUtils {

	private static CommentDataUtils instance;

	private Context context;

	public static synchronized CommentDataUtils getInstance(Context context) {
		if (instance == null) {
			instance = new CommentDataUtils();
		}
		instance.context = context;
		return instance;
	}

	private static String cachePath(int tag, String articleId) {
		return FileUtils.getFileUrl("comment", articleId + "_" + tag);
	}

	public void getCommentData(final int tag, final String articleId, String maxid, int count, boolean isJson,
			boolean isCache, final NetCallBack callBack) {
		NetCallBack target = callBack;
		if (isCache) {
			Object kept = FileUtils.unserializeObject(cachePath(tag, articleId));
			if (kept != null) {
				callBack.onSuccess(tag, kept, null);
			}
			target = new NetCallBack() {
				@Override
				public void onSuccess(int t, Object object, Result result) {
					if (object instanceof Serializable) {
						FileUtils.serializeObject(cachePath(tag, articleId), object);
					}
					callBack.onSuccess(t, object, result);
				}

				@Override
				public void onFailure(int t, Throwable throwable, Result result) {
					callBack.onFailure(t, throwable, result);
				}

				@Override
				public void onNetworkUnavailable(int t) {
					callBack.onNetworkUnavailable(t);
				}
			};
		}
		new NetTask(tag, context, target).execute(articleId, maxid, Integer.valueOf(count), Boolean.valueOf(isJson));
	}

	public void supportComment(int tag, NetCallBack callBack, String articleId, String commentId) {
		new NetTask(tag, context, callBack).execute(articleId, commentId);
	}
}
