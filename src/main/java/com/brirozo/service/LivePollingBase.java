package com.brirozo.service;

import android.content.Intent;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.CommentData;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.manager.live.LiveDataUtils;
import com.brirozo.manager.overall.OverAllDataUtils;

/**
 * A live room's polling: the messages of one kind (live type) of the current room newer than the
 * last one shown, every live polling interval of the server's global parameters.
 */
abstract class LivePollingBase extends PollingService {

	@Override
	protected int getInterval() {
		return OverAllDataUtils.getInstance(this).getLiveTimes();
	}

	/** The room's messages of the live type; null when there is no room or no answer. */
	static CommentData load(String liveType) {
		String articleId = LiveDataUtils.getCurArticleId();
		if (articleId == null || articleId.length() == 0) {
			return null;
		}
		BaseResult result = new HttpRequestUtils().getLiveData(articleId, liveType, LiveDataUtils.getSinceId(), "");
		return result != null && result.getData() instanceof CommentData ? (CommentData) result.getData() : null;
	}

	/** A broadcast carrying the messages under the extra. */
	static Intent broadcast(String action, String extra, CommentData data) {
		Intent intent = new Intent(action);
		intent.putExtra(extra, data);
		return intent;
	}
}
