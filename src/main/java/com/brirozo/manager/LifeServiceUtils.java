/*
 * Delivers the life-service list twice through the same callback. The first delivery comes from a
 * serialized cache file, or on the first run from the bundled lifeService.json asset, which is
 * then cached. The second comes from a NetTask whose result is passed on and then overwrites the
 * cache. Callers therefore get onSuccess first with their own tag and a null Result, then with the
 * tag and Result the network task reports.
 */
package com.brirozo.manager;

import android.content.Context;

import com.brirozo.base.App;
import com.brirozo.entry.LifeService;
import com.brirozo.entry.LifeServiceData;
import com.brirozo.entry.Result;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.StringUtils;

import java.util.ArrayList;

public class LifeServiceUtils {
	public static void getData(Context mContext, int tag,
			final NetCallBack callBack) {
		final String path = FileUtils.getLifeServiceFilePath();
		ArrayList<LifeService> temp = (ArrayList<LifeService>) FileUtils
				.unserializeObject(path);
		if (temp == null) {
			String defaultJson = StringUtils.readFromAssets(App.getInstance(),
					"lifeService.json");
			LifeServiceData data = HttpParseUtils.getGsonInstance().fromJson(
					defaultJson, LifeServiceData.class);
			// The asset data is handed over before it is written, and writing it means the next
			// call reads the file instead of the asset.
			callBack.onSuccess(tag, data.getData(), null);
			FileUtils.serializeObject(path, data.getData());
		} else {
			callBack.onSuccess(tag, temp, null);
		}
		new NetTask(NetTask.TAG_GET_LIFE_SERVICE, mContext,
				new NetCallBack() {

					public void onSuccess(int tag, Object object, Result r) {
						callBack.onSuccess(tag, object, r);
						// The network result is cast to the list type without checking, then
						// serialized over the cache file.
						ArrayList<LifeService> lifeService = (ArrayList<LifeService>) object;
						FileUtils.serializeObject(path, lifeService);
					}

					public void onNetworkUnavailable(int tag) {
						callBack.onNetworkUnavailable(tag);
					}

					public void onFailure(int tag, Throwable t, Result r) {
						callBack.onFailure(tag, t, r);
					}
				}).execute("");
	}
}
