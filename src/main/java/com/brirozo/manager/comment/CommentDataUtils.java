package com.brirozo.manager.comment;

import android.content.Context;

import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import com.brirozo.utils.FileUtils;

import java.io.File;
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

	/**
	 * Posts a comment or a reply (NetTask tag 4, with the picture at pic_path if there is one) and
	 * tells the listener, with what was sent, whether the server took it (errorCode 0).
	 */
	public void submitComment(final String articleid, final String commentid, final String repcommentid,
			final String content, final String repuserid, final String repusername, final String categoryid,
			String pic_path, final String articleType, final String floor, final OnSubmitCommentListener listener) {
		File pic = pic_path == null || pic_path.length() == 0 ? null : new File(pic_path);
		new NetTask(NetTask.TAG_COMMIT_COMMENT, context, new NetCallBack() {
			@Override
			public void onSuccess(int t, Object object, Result result) {
				if (result != null && result.getErrorCode() == 0) {
					listener.onSubmitCommentSuccess(result, articleid, commentid, repcommentid, content, repuserid,
							repusername, categoryid, articleType, floor);
				} else {
					onFailure(t, null, result);
				}
			}

			@Override
			public void onFailure(int t, Throwable throwable, Result result) {
				listener.onSubmitCommentFail(result, articleid, commentid, repcommentid, content, repuserid,
						repusername, categoryid, articleType, floor);
			}

			@Override
			public void onNetworkUnavailable(int t) {
				onFailure(t, null, null);
			}
		}).execute(articleid, commentid, repcommentid, content, repuserid, categoryid, articleType, pic);
	}

	public void supportComment(int tag, NetCallBack callBack, String articleId, String commentId) {
		new NetTask(tag, context, callBack).execute(articleId, commentId);
	}
}
