package com.evlelio.sdk.base.request;

import android.content.Context;

import com.evlelio.sdk.ad.manager.AdContentPrepare;
import com.evlelio.sdk.base.data.Hq;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.data.HqContentList;
import com.evlelio.sdk.base.data.Request;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.tool.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a Request's parameters to its address, reads the answer (Hq JSON) into its ads and fetches
 * their pictures.
 */
public class SdkRequest extends BaseReqService {
	private static final String tag = SdkRequest.class.getSimpleName();
	private final Context context;
	private final Request request;
	private HqContentList contentList;

	public SdkRequest(Context context, Request request) {
		this.context = context.getApplicationContext();
		this.request = request;
	}

	@Override
	protected void process() {
		String answer = HttpUtil.getPostString(context, request.getRequestUrl(), request.getRequestParams(context).toString());
		if (answer == null) {
			notifyError(ERROR_NETWORK, "no answer");
			return;
		}
		LogUtil.d(tag, answer);
		Hq hq = (Hq) Hq.objectWithJsonStr(answer, Hq.class);
		if (hq == null || hq.hq == null) {
			notifyError(ERROR_PARSE, "not an ad answer");
			return;
		}
		contentList = hq.hq.adcontents;
		// the ads' pictures are fetched into the cache here, off the main thread
		new AdContentPrepare(getContents(), true).startPrepareData(context);
		notifyComplete();
	}

	/** The ads of the answer, without empty entries; null before an answer. */
	public List<HqContent> getContents() {
		if (contentList == null || contentList.adContent == null) {
			return null;
		}
		List<HqContent> contents = new ArrayList<HqContent>(contentList.adContent.size());
		for (HqContent content : contentList.adContent) {
			if (content != null) {
				contents.add(content);
			}
		}
		return contents;
	}

	public HqContentList getContentList() {
		return contentList;
	}
}
