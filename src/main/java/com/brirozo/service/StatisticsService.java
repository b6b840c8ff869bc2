package com.brirozo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brirozo.constants.ActionConstants;
import com.brirozo.http.HttpBot;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PollingUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the statistics rows that ControlDb keeps, then empties the tables once the server has
 * taken them; without network or rows it uploads nothing and keeps the rows. Each start uploads
 * once and asks for the next start a polling interval later.
 */
public class StatisticsService extends Service {

	public static final String ACTION = "com.brirozo.service.StatisticsService";

	static final String URL = "http://newsapi.news-app.example/statistics/upload";

	/** Seconds between two uploads. */
	static final int INTERVAL = (int) (ActionConstants.INTERVAL_FIVE_MINUTE / 1000);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread() {
			@Override
			public void run() {
				upload();
				PollingUtils.startPollingService(StatisticsService.this, INTERVAL, StatisticsService.class, ACTION);
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	/** True when the rows were taken by the server and emptied here. */
	boolean upload() {
		ControlDb db = ControlDb.getInstance();
		if (!CommonUtils.isNetworkConnected() || db.getDataLength() <= 0) {
			return false;
		}
		String json = db.getjson();
		if (CheckUtils.isEmptyStr(json)) {
			return false;
		}
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("data", json);
			HttpBot bot = new HttpBot();
			bot.setAddLonLat(false);
			String answer = bot.post(URL, params);
			JSONObject result = new JSONObject(answer).optJSONObject("result");
			if (result != null && result.optInt("errorCode", -1) >= 0) {
				db.dbEmpty();
				return true;
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		return false;
	}
}
