package com.brirozo.manager.overall;

import android.content.Context;

import com.brirozo.entry.AllParam;
import com.brirozo.entry.BaseResult;
import com.brirozo.http.HttpRequestUtils;

/**
 * 总的数据工具类
 
 */
public class OverAllDataUtils {

	private static OverAllDataUtils utils;
	private AllParam all;

	private HttpRequestUtils httpRequestUtils;

	/**
	 * The context is not used.
	 */
	public static OverAllDataUtils getInstance(Context mContext) {
		if (utils == null) {
			utils = new OverAllDataUtils();
		}
		return utils;
	}

	public AllParam getAllParam() {
		return all;
	}

	/**
	 * 获取直播次数
	 * 
	 * @return
	 */
	public int getLiveTimes() {
		// Defaults of 10, 3 and 150 apply until startFromWeb has stored server parameters.
		return all != null ? all.getLives_times() : 10;
	}

	/**
	 * 获取帮助次数
	 * 
	 * @return
	 */
	public int getHelpTimes() {
		return all != null ? all.getHelp_times() : 3;
	}

	/**
	 * 获取直播服务偏移量
	 * 
	 * @return
	 */
	public int getServiceOffSet() {
		return all != null ? all.getLive_service_offset() : 150;
	}

	/**
	 * 从服务器加载全局参数
	 */
	public void startFromWeb() {
		// The result is assigned from a background thread. A null result or null data keeps the
		// previous value.
		new Thread() {
			@Override
			public void run() {
				if (httpRequestUtils == null) {
					httpRequestUtils = new HttpRequestUtils();
				}
				BaseResult baseResult = httpRequestUtils.getOverAll();
				if (baseResult != null) {
					Object object = baseResult.getData();

					if (object != null) {
						// Data of any other type throws ClassCastException inside this thread.
						all = (AllParam) object;
					}
				}
			};
		}.start();
	}

}
