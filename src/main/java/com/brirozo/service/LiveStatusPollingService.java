/*
 * Once per start, asks the server for the counters of the single current article and returns them
 * as a broadcast for LiveDataUtils' status receiver. The interval is the live polling time from
 * the global parameters, the same one the live message services use.
 */
package com.brirozo.service;

import android.content.Intent;

import com.brirozo.entry.BaseResult;
import com.brirozo.entry.DataCount;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.manager.live.LiveDataUtils;
import com.brirozo.manager.overall.OverAllDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Polls the counters (state, joins) of the current live room for LiveDataUtils' StatusReceiver. */
public class LiveStatusPollingService extends PollingService {

	public static final String ACTION = "com.brirozo.service.LiveStatusPollingService";

	@Override
	protected String getPollingAction() {
		return ACTION;
	}

	@Override
	protected int getInterval() {
		return OverAllDataUtils.getInstance(this).getLiveTimes();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Intent poll() {
		String articleId = LiveDataUtils.getCurArticleId();
		if (articleId == null || articleId.length() == 0) {
			// Without a current article no request is made; a null return sends nothing but still
			// leads to the next scheduled start.
			return null;
		}
		// The request takes a list of ids, and here it is a one-element list holding only the
		// current article.
		BaseResult result = new HttpRequestUtils().getDataCounts(Collections.singletonList(articleId));
		// A null data value also fails the instanceof test, so a missing body and a wrong type are
		// both dropped.
		if (result == null || !(result.getData() instanceof List)) {
			return null;
		}
		Intent intent = new Intent(LiveDataUtils.StatusReceiver.ACTION);
		// The copy into an ArrayList gives putExtra a Serializable; the unchecked cast does not
		// check the element types.
		intent.putExtra(LiveDataUtils.STATUSDATA, new ArrayList<DataCount>((List<DataCount>) result.getData()));
		return intent;
	}
}
