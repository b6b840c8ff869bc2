/*
 * Fetches a value over HTTP and reports it to the caller's callback tagged WEB. doInBackground
 * sends a GET or POST according to the config, then turns the JSON body into an object with the
 * config's parser or, when none is set, with Gson into the requested class. On success the result
 * is forwarded first and then given to the configured file saver when the config asks for caching.
 * Failure and lack of network both forward null.
 */
package com.brirozo.DDWebCache;

import com.brirozo.entry.Result;
import com.brirozo.entry.result.TopChannelResult;
import com.brirozo.http.HttpBot;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTaskBase;
import com.brirozo.utils.MLog;

public class DDBaseWebFetcher<T>  implements DDFetcherCallBack<T> {

	@Override
	public void fetch(final String key,final DDRequestConfig config,final Class<T> clazz, final DDWebCacheCallback<T> webCacheCallback) {
		new NetTaskBase(new NetCallBack() {
			@Override
			public void onSuccess(int tag, Object r, Result result) {
				MLog.i("DDDD onSuccess r=" + result);
				webCacheCallback.onFinish((T)r,DDWebCacheCallback.Source.WEB);
				// Caching happens only after the caller has been notified; with the default saver
				// this is the same key the file fetcher later deserializes.
				if (config.isNeedCache()) {
					DDWebCacheConfig.getFileSaver().save(key, r, config);
				}
			}

			@Override
			public void onFailure(int tag, Throwable t, Result result) {
				MLog.i(" DDDD onFailure");
				// Failure and missing network both report null with source WEB, so the caller
				// cannot tell them apart from a response that parsed to null.
				webCacheCallback.onFinish(null,DDWebCacheCallback.Source.WEB);
			}

			@Override
			public void onNetworkUnavailable(int tag) {
				MLog.i("DDDD onNetworkUnavailable");	
				webCacheCallback.onFinish(null,DDWebCacheCallback.Source.WEB);								
			}
		}) {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					String json = null;
					// Only the GET and POST constants are handled; any other httpType leaves json
					// null, so the task returns null without a request.
					if (config.getHttpType() == DDRequestConfig.GET) {
						json = HttpBot.getInstance().get(config.getUrl());
					} else if (config.getHttpType() == DDRequestConfig.POST) {
						json = HttpBot.getInstance().post(config.getUrl(), config.getParams());
					}

					Object object;
					// A null body yields a null result without any parsing.
					if (null == json) {
						object = null;
					} else {					
						MLog.i("DDDD json="+json);
						// A parser set on the config takes precedence, and clazz is used only in
						// the Gson branch.
						if (config.getJsonParser() != null) {
							object = config.getJsonParser().getObject(json);							
						} else {
							object = HttpParseUtils.getGsonInstance().fromJson(json, clazz);							
						}
						// Channel data is logged only for a TopChannelResult; the object is
						// returned unchanged either way.
						if (object instanceof TopChannelResult) {
							MLog.list("DDDD data=",((TopChannelResult)object).getData());
						}
					}

					return object;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}.execute();

	}

}
