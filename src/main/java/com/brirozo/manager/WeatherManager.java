/*
 * Loads weather for the channel a fragment shows. The cached data is read first and passed to the
 * callback. Then, if SystemManager says a web refresh is due, a NetTask3 request is sent, and its
 * result is passed on and saved to the same cache file. Coordinates go with the request only when
 * a location has been obtained and the stored province name and the fragment's name contain one
 * another. Otherwise only the category id is sent, with empty coordinates. The callback can
 * therefore fire twice, once from the cache and once from the network.
 */
package com.brirozo.manager;

import android.content.Context;

import com.brirozo.base.App;
import com.brirozo.entry.Weather;
import com.brirozo.entry.WeatherData;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.news.fragment.BaseFragment;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.Locate;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;

import java.util.HashMap;
import java.util.Map;

public class WeatherManager {

	private static WeatherManager weatherManager;

	private WeatherManager() {

	}

	public static WeatherManager getInstance() {
		if (weatherManager == null) {
			weatherManager = new WeatherManager();
		}
		return weatherManager;
	}

	/**
	 * 天气请求接口的参数
	 */
	public Map<String, String> getWeatherParams(BaseFragment baseFragment) {
		// The province comes from preferences that are not cleared, with a fixed default when none
		// is stored.
		String local_name = PreferenceNoClearUtils.getStringPreference(
				"province", "北京市", App.getInstance());
		String top_full_name = baseFragment.getName();
		String categoryid = baseFragment.getCategoryid();
		Map<String, String> map = new HashMap<String, String>();
		MLog.s("getWeatherParams--local_name::" + local_name);
		MLog.s("getWeatherParams--top_full_name::" + top_full_name);
		MLog.s("getWeatherParams--categoryid::" + categoryid);
		MLog.s("getWeatherParams--isGetLocate::"
				+ SystemManager.getInstance().isGetLocate());
		MLog.s("getWeatherParams::isRefreshLocalByWeb"
				+ SystemManager.getInstance().isRefreshLocalByWeb());
		if (SystemManager.getInstance().isGetLocate()) {
			// Containment is tested both ways. A stored province "X City" matches a fragment named
			// "X", and so does the reverse, so that channel gets coordinates, while an unrelated
			// name falls to the id-only branch.
			if (local_name.contains(top_full_name)
					|| top_full_name.contains(local_name)) {
				map.put("longitude", Locate.getLontitude());
				map.put("latitude", Locate.getLatitude());
				map.put("categoryid", categoryid);
				MLog.s("getWeatherParams:: 传城市经纬度+id");
			} else {
				map.put("categoryid", categoryid);
				map.put("longitude", "");
				map.put("latitude", "");
				MLog.s("getWeatherParams:: 传城市id");
			}
		} else {
			map.put("categoryid", categoryid);
			map.put("longitude", "");
			map.put("latitude", "");
			MLog.s("getWeatherParams:: 传城市id");
		}
		return map;
	}
	/**
	 * 获取天气缓存的地址
	 */
	public String getWeatherCachePath(BaseFragment baseFragment) {
		// The cache file is keyed by category id, so fragments that share an id share cached
		// weather.
		return FileUtils.getLocalWeatherFilePath(baseFragment.getCategoryid());
	}

	public void getWeatherData(Context context, BaseFragment baseFragment,
			final WeatherResutlt resutlt) {
		final String path = getInstance().getWeatherCachePath(
				baseFragment);
		// When the cache gives back null, no cached callback is made.
		Weather weather = (Weather) FileUtils.unserializeObject(path);
		if (weather != null) {
			WeatherData weatherData = weather.getData();
			resutlt.dataCallBack(weatherData);
		}
		MLog.s("getWeatherParams::isRefreshLocalByWeb1"
				+ SystemManager.getInstance().isRefreshLocalByWeb());
		if (SystemManager.getInstance().isRefreshLocalByWeb()) {
			NetTask3 netTask3 = new NetTask3(context, NetTask3.TAG_WEATHER,
					new IBindData3() {
						@Override
						public void bindData(int requestTag, Object data) {
							// The refresh flag is cleared on any non-null response, even one
							// without WeatherData. Later calls then use only the cache until
							// something sets the flag again.
							if (data != null) {
								SystemManager.getInstance()
										.setRefreshLocalByWeb(false);
								Weather weather = (Weather) data;
								WeatherData weatherData = weather.getData();
								if (weatherData != null) {
									resutlt.dataCallBack(weatherData);
									// The cache is written after the callback, and only with
									// responses that carried WeatherData.
									FileUtils
											.serializeObject(path, weather);
								}
							}
						}
					});
			netTask3.execute(getInstance().getWeatherParams(
					baseFragment));
		}
	}

	public interface WeatherResutlt {
		void dataCallBack(WeatherData weatherData);
	}

}
