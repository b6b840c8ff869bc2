package com.brirozo.DDWebCache;

import com.brirozo.base.App;
import com.brirozo.http.HttpParseUtils;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the asset at the config's assert path and reports it as an Assert result, null when it
 * can't be read.
 */
public class DDBaseAssertFetcher<T> implements DDFetcherCallBack<T> {

	@Override
	public void fetch(String key, DDRequestConfig config, Class<T> classOfT, DDWebCacheCallback<T> webCacheCallback) {
		Object object = null;
		try {
			InputStream in = App.getContext().getAssets().open(config.getAssertPath());
			String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			object = config.getJsonParser() != null ? config.getJsonParser().getObject(json)
					: HttpParseUtils.getGsonInstance().fromJson(json, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webCacheCallback.onFinish((T) object, DDWebCacheCallback.Source.Assert);
	}

}
