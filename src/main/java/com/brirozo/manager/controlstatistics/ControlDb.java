/*
 * Collects app usage events into local tables and later packs them into one signed JSON upload
 * body. Each set...Db method builds one record on a new background thread and fills shared context
 * from Statistics: time, carrier, network, visit, location and MCC/MNC/ISO codes. It then hands
 * the record to NewStatisticsDBManage. getjson reads all nine tables back, adds device and app
 * details and the precomputed signature, and serializes the result through Gson. setQuitDb and
 * setLaunchHome share a home-quit flag in Statistics, so a launch tagged "HOME" is logged only
 * after a quit to "HOME".
 */
package com.brirozo.manager.controlstatistics;

import android.os.Build;

import com.brirozo.http.HttpParseUtils;
import com.brirozo.manager.controlstatistics.dbbeen.Advert;
import com.brirozo.manager.controlstatistics.dbbeen.Channel;
import com.brirozo.manager.controlstatistics.dbbeen.Click;
import com.brirozo.manager.controlstatistics.dbbeen.Data;
import com.brirozo.manager.controlstatistics.dbbeen.Download;
import com.brirozo.manager.controlstatistics.dbbeen.Lanuch;
import com.brirozo.manager.controlstatistics.dbbeen.News;
import com.brirozo.manager.controlstatistics.dbbeen.Push;
import com.brirozo.manager.controlstatistics.dbbeen.Quit;
import com.brirozo.manager.controlstatistics.dbbeen.Share;
import com.brirozo.manager.controlstatistics.utils.Statistics;

import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 统计数据库 ，保存原始数据 posttimestamp 时间戳.
 * 
 * 
 */
public class ControlDb {
	/**
	 * Single instance created on the first getInstance call and kept from then on, so its visitid
	 * and signature stay fixed for as long as it lives.
	 */
	private static ControlDb instance = null;

	private NewStatisticsDBManage newStatisticsDBManage;

	/**
	 * Captured once when the instance is built. getjson sends it as posttimestamp, and it is also
	 * the last part of the signed text, so the two always match. It must stay declared above sb,
	 * because field initializers run top to bottom and sb reads it.
	 */
	long visitid = getCurrentTime();

	/** 签名原文：应用 key、设备、版本、签名密钥与时间戳拼接 */
	StringBuffer sb = new StringBuffer("YOUR_APP_KEY" + Statistics.UDID
			+ Statistics.getCurrentVersionName()
			+ Statistics.getCurrentVersionCode() + Statistics.getOSVersion()
			+ "YOUR_SIGNATURE_KEY" + visitid);
	/**
	 * MD5 of the signature text's bytes, computed once at construction. A later change to the
	 * version or OS values is not reflected while this instance lives.
	 */
	String md5Str = Statistics.getMD5(sb.toString().getBytes());

	/**
	 * getjson sends this buffer's text as the signature field.
	 */
	StringBuffer sbmd5Str = new StringBuffer(md5Str);

	/**
	 * Holds the URL-encoded device model while getjson runs.
	 */
	private String deviceModel;

	/**
	 * Returns the shared instance, creating it on first use; creation also fetches the
	 * NewStatisticsDBManage singleton.
	 */
	public static ControlDb getInstance() {
		if (instance == null) {
			instance = new ControlDb();
		}
		return instance;
	}

	private ControlDb() {
		super();
		newStatisticsDBManage = NewStatisticsDBManage.getInstance();
	}

	/**
	 * 获取所有统计数据拼成的json数据
	 * 
	 * @return
	 */
	public String getjson() {
		// Stays empty if anything below throws. Callers then receive "" rather than an exception
		// when a query, a Statistics call or serialization fails.
		String s = "";
		try {

			Data data = new Data();
			AllJson json = new AllJson();

			json.setApp_key("YOUR_APP_KEY");
			json.setUdid(Statistics.UDID);
			json.setChannel_num(Statistics.getChannelFromManifest());
			json.setClient_ver(Statistics.getCurrentVersionName());
			json.setClient_code("" + Statistics.getCurrentVersionCode());
			json.setPlatform("android");
			json.setDevice_os(Statistics.getOSVersion());
			// The URL-encoded model has every "+" removed, e.g. an encoded "Pixel+7" becomes
			// "Pixel7"; an empty result is replaced by "0".
			this.deviceModel = Statistics.encodeURL(Build.MODEL).toString();
			json.setDevice_model(Statistics.isNoEmptyStr(this.deviceModel) ? this.deviceModel.replace("+", "")
					: "0");
			json.setDevice_product(Statistics.getDeviceProduct());
			// Uses the construction-time visitid, not the current time, so it matches the value
			// inside the signature.
			json.setPosttimestamp("" + visitid);
			json.setDevice_size(Statistics.getScreenWidth() + "x"
					+ Statistics.getScreenHeight());

			// Each list holds every row currently in its table. Nothing is deleted here, so
			// reading twice without dbEmpty returns the same records again.
			data.setLanuch(newStatisticsDBManage.getLanuch());
			data.setQuit(newStatisticsDBManage.getQuit());
			data.setChannel(newStatisticsDBManage.getChannel());
			data.setNews(newStatisticsDBManage.getNews());
			data.setPush(newStatisticsDBManage.getPush());
			data.setDownload(newStatisticsDBManage.getDownload());
			data.setShare(newStatisticsDBManage.getShare());

			data.setAdvert(newStatisticsDBManage.getAdvert());
			data.setClick(newStatisticsDBManage.getClick());

			json.setData(data);
			json.setSignature(sbmd5Str.toString());

			// Gson serializes the envelope together with the nested Data lists; toString on the
			// resulting String just returns it.
			String strjson = HttpParseUtils.getGsonInstance().toJson(json);
			s = strjson.toString();
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Deletes every row of all nine tables through the manager.
	 */
	public void dbEmpty() {
		newStatisticsDBManage.setEmpty();
	}

	/**
	 * 获取总共数据大小
	 * 
	 * @return
	 */
	public int getDataLength() {
		// Total row count across all nine tables, e.g. 3 launches, 2 quits and 5 clicks with the
		// rest empty gives 10.
		return newStatisticsDBManage.getAllCount();
	}

	/** 当前时间戳 */
	private long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/** 保存启动键数据 */
	public void setLaunchDb(final String source, final String userName,
			final String userType, final String userId, final String latitude,
			final String lontitude) {
		// The record is built and saved on a fresh thread so the caller does not wait for storage,
		// which means ctime is taken when the thread runs, not when this method was called. The
		// save is not inside a try, unlike in the other set...Db methods, so a save exception
		// leaves run uncaught.
		new Thread() {
			public void run() {
				Lanuch lanuch = new Lanuch();
				lanuch.setCtime("" + getCurrentTime());
				lanuch.setSp(Statistics.getProvidersName());
				lanuch.setNetwork_state(Statistics.getNetWorkType());
				// Visit id and visit start time come from Statistics static fields, tying each
				// event to the current visit.
				lanuch.setVisit_id(Statistics.STR_UUID);
				lanuch.setVisit_start_time(Statistics.VISIT_START_TIME);
				lanuch.setLatitude(latitude);
				lanuch.setLongitude(lontitude);
				lanuch.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				lanuch.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				lanuch.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));

				lanuch.setUser_name(userName);
				lanuch.setUser_type(userType);
				lanuch.setUser_id(userId);
				lanuch.setSource(source);

				newStatisticsDBManage.setLanuch(lanuch);
			};
		}.start();

	}

	/**
	 * Logs a launch with source "HOME" only when the home-quit flag is set, clearing it first so a
	 * second call logs nothing. Example: setQuitDb("HOME", ...) sets the flag on its worker
	 * thread, the next setLaunchHome records one launch, and a repeat call records none until
	 * another HOME quit. Since the flag is set inside the quit thread, it reads true only once
	 * that thread has run.
	 */
	public void setLaunchHome(String userName, String userType, String userId,
			String latitude, String lontitude) {
		if (Statistics.getInstance().isHomeQuit()) {
			Statistics.getInstance().setHomeQuit(false);
			setLaunchDb("HOME", userName, userType, userId,
					latitude, lontitude);
		}
	}

	/** 保存退出键数据 */
	public void setQuitDb(final String destation, final String userName,
			final String userType, final String userId, final String latitude,
			final String lontitude) {
		new Thread() {

			@Override
			public void run() {
				// The flag is set before saving, so setLaunchHome still pairs a HOME quit with the
				// following launch even if the save below fails or is skipped as a duplicate.
				if ("HOME".equals(destation)) {
					Statistics.getInstance().setHomeQuit(true);
				}

				Quit quit = new Quit();
				quit.setCtime("" + getCurrentTime());
				quit.setSp(Statistics.getProvidersName());
				quit.setNetwork_state(Statistics.getNetWorkType());
				quit.setVisit_id(Statistics.STR_UUID);
				quit.setVisit_start_time(Statistics.VISIT_START_TIME);
				quit.setLatitude(latitude);
				quit.setLongitude(lontitude);
				quit.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				quit.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				quit.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
				quit.setUser_name(userName);
				quit.setUser_type(userType);
				quit.setUser_id(userId);
				quit.setDestation(destation);

				try {
					// setQuit stores nothing and returns false when a quit with the same ctime
					// already exists; that result and any exception are ignored here.
					newStatisticsDBManage.setQuit(quit);
				} catch (Exception e) {
				}
			}
		}.start();

	}

	/**
	 * 保存频道数据
	 * 
	 * @param eventName
	 * @param channelId
	 * @param channelTitle
	 * @param userName
	 * @param userType
	 * @param userId
	 * @param latitude
	 * @param lontitude
	 */
	public void setChannelDb(final String eventName, final String channelId,
			final String channelTitle, final String userName,
			final String userType, final String userId, final String latitude,
			final String lontitude) {
		// Same pattern as setLaunchDb: build on a new thread, fill the shared context, add the
		// channel event fields, then save and ignore any failure.
		new Thread() {

			@Override
			public void run() {
				Channel channel = new Channel();
				channel.setCtime("" + getCurrentTime());
				channel.setSp(Statistics.getProvidersName());
				channel.setNetwork_state(Statistics.getNetWorkType());
				channel.setVisit_id(Statistics.STR_UUID);
				channel.setVisit_start_time(Statistics.VISIT_START_TIME);
				channel.setLatitude(latitude);
				channel.setLongitude(lontitude);
				channel.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				channel.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				channel.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));

				channel.setUser_name(userName);
				channel.setUser_type(userType);
				channel.setUser_id(userId);

				channel.setEvent_name(eventName);
				channel.setChannel_id(channelId);
				channel.setChannel_title(channelTitle);

				try {
					newStatisticsDBManage.setChannel(channel);
				} catch (Exception e) {
				}
			}

		}.start();

	}

	/**
	 * 保存新闻数据
	 * 
	 * @param eventName
	 * @param channelId
	 * @param channelTitle
	 * @param newsId
	 * @param newsTitle
	 * @param source
	 * @param userName
	 * @param userType
	 * @param userId
	 * @param latitude
	 * @param lontitude
	 */
	public void setNewsDb(final String eventName, final String channelId,
			final String channelTitle, final String newsId,
			final String newsTitle, final String source,
			final String userName, final String userType, final String userId,
			final String latitude, final String lontitude) {
		new Thread() {

			@Override
			public void run() {
				News news = new News();
				news.setCtime("" + getCurrentTime());
				news.setSp(Statistics.getProvidersName());
				news.setNetwork_state(Statistics.getNetWorkType());
				news.setVisit_id(Statistics.STR_UUID);
				news.setVisit_start_time(Statistics.VISIT_START_TIME);
				news.setLatitude(latitude);
				news.setLongitude(lontitude);
				news.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				news.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				news.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
				news.setUser_name(userName);
				news.setUser_type(userType);
				news.setUser_id(userId);
				news.setEvent_name(eventName);
				news.setChannel_id(channelId);
				news.setChannel_title(channelTitle);
				news.setNews_id(newsId);
				// The title passes through Statistics.toUnicodeString before storage; push and
				// share titles do the same, while advert titles are stored as given.
				news.setNews_title(Statistics.toUnicodeString(newsTitle));
				news.setSource(source);
				try {
					newStatisticsDBManage.setNews(news);
				} catch (Exception e) {
				}

			}

		}.start();

	}

	/**
	 * 推送点击次数
	 * 
	 * @param eventName
	 * @param newsId
	 * @param newsTitle
	 * @param startUp
	 * @param userName
	 * @param userType
	 * @param userId
	 * @param latitude
	 * @param lontitude
	 */
	public void setPushDb(final String eventName, final String newsId,
			final String newsTitle, final String startUp,
			final String userName, final String userType, final String userId,
			final String latitude, final String lontitude) {
		new Thread() {

			@Override
			public void run() {

				Push push = new Push();
				push.setCtime("" + getCurrentTime());
				push.setSp(Statistics.getProvidersName());
				push.setNetwork_state(Statistics.getNetWorkType());
				push.setVisit_id(Statistics.STR_UUID);
				push.setVisit_start_time(Statistics.VISIT_START_TIME);
				push.setLatitude(latitude);
				push.setLongitude(lontitude);
				push.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				push.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				push.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));

				push.setUser_name(userName);
				push.setUser_type(userType);
				push.setUser_id(userId);

				push.setEvent_name(eventName);
				push.setNews_id(newsId);
				push.setNews_title(Statistics.toUnicodeString(newsTitle));
				push.setStartup(startUp);

				try {
					newStatisticsDBManage.setPush(push);
				} catch (Exception e) {
				}

			}
		}.start();

	}

	/**
	 * 分享数据
	 * 
	 * @param eventName
	 * @param newsId
	 * @param newsTitle
	 * @param identifier
	 * @param state
	 * @param endTime
	 * @param userName
	 * @param userType
	 * @param userId
	 * @param latitude
	 * @param lontitude
	 */
	public void setShareDb(final String eventName, final String newsId,
			final String newsTitle, final String identifier, final String state,
			final String endTime, final String userName,
			final String userType, final String userId, final String latitude,
			final String lontitude) {

		// Share events add an identifier, a state and an end time to the shared context, all
		// stored as passed.
		new Thread() {

			@Override
			public void run() {
				Share share = new Share();
				share.setCtime("" + getCurrentTime());
				share.setSp(Statistics.getProvidersName());
				share.setNetwork_state(Statistics.getNetWorkType());
				share.setVisit_id(Statistics.STR_UUID);
				share.setVisit_start_time(Statistics.VISIT_START_TIME);
				share.setLatitude(latitude);
				share.setLongitude(lontitude);
				share.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				share.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				share.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));

				share.setUser_name(userName);
				share.setUser_type(userType);
				share.setUser_id(userId);

				share.setEvent_name(eventName);
				share.setNews_id(newsId);
				share.setNews_title(Statistics.toUnicodeString(newsTitle));
				share.setIdentifier(identifier);
				share.setState(state);
				share.setEndtime(endTime);

				try {
					newStatisticsDBManage.setShare(share);
				} catch (Exception e) {
				}
			}
		}.start();

	}

	/**
	 * 下载数据
	 * 
	 * @param eventName
	 * @param state
	 * @param userName
	 * @param userType
	 * @param userId
	 * @param latitude
	 * @param lontitude
	 */
	public void setDownloadDb(final String eventName, final String state,
			final String userName, final String userType, final String userId,
			final String latitude, final String lontitude) {

		// Download records carry only eventName and state beyond the shared context.
		new Thread() {

			@Override
			public void run() {
				Download download = new Download();
				download.setCtime("" + getCurrentTime());
				download.setSp(Statistics.getProvidersName());
				download.setNetwork_state(Statistics.getNetWorkType());
				download.setVisit_id(Statistics.STR_UUID);
				download.setVisit_start_time(Statistics.VISIT_START_TIME);
				download.setLatitude(latitude);
				download.setLongitude(lontitude);
				download.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				download.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				download.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
				download.setUser_name(userName);
				download.setUser_type(userType);
				download.setUser_id(userId);
				download.setEvent_name(eventName);
				download.setState(state);

				try {
					newStatisticsDBManage.setDownload(download);
				} catch (Exception e) {
				}

			}
		}.start();

	}

	/**
	 * 广告点击次数，以及id，标题等信息
	 * 
	 * @param eventName
	 * @param adId
	 * @param adTitle
	 * @param operateTime
	 * @param state
	 * @param userName
	 * @param userType
	 * @param userId
	 * @param latitude
	 * @param lontitude
	 */
	public void setAdvertDb(final String eventName, final String adId,
			final String adTitle, final String operateTime,
			final String state, final String userName, final String userType,
			final String userId, final String latitude, final String lontitude) {

		// operateTime is stored as the caller passes it, separate from ctime, which is taken when
		// the thread runs.
		new Thread() {

			@Override
			public void run() {
				Advert advert = new Advert();
				advert.setCtime("" + getCurrentTime());
				advert.setSp(Statistics.getProvidersName());
				advert.setNetwork_state(Statistics.getNetWorkType());
				advert.setVisit_id(Statistics.STR_UUID);
				advert.setVisit_start_time(Statistics.VISIT_START_TIME);
				advert.setLatitude(latitude);
				advert.setLongitude(lontitude);
				advert.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				advert.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				advert.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));

				advert.setUser_name(userName);
				advert.setUser_type(userType);
				advert.setUser_id(userId);

				advert.setEvent_name(eventName);
				advert.setAd_id(adId);
				advert.setAd_title(adTitle);
				advert.setOperate_time(operateTime);
				advert.setState(state);

				try {
					newStatisticsDBManage.setAdvert(advert);
				} catch (Exception e) {
				}
			}
		}.start();

	}

	/**
	 * 广告的显示数据 与结束数据
	 * 
	 * @param advertChannelMap
	 */
	public void setAdvertSetDb(final Map<String, Advert> advertChannelMap) {

		// Saves a whole map of prepared Advert objects on one background thread. Unlike
		// setAdvertDb, no shared context is filled in here, so each Advert must already carry its
		// fields.
		new Thread() {
			public void run() {
				saveAdvertToDB(advertChannelMap);
			};
		}.start();

	}

	/**
	 * 点击操作数据
	 * 
	 * @param eventName
	 * @param userName
	 * @param userType
	 * @param userId
	 * @param latitude
	 * @param lontitude
	 */
	public void setClickDb(final String eventName, final String userName,
			final String userType, final String userId, final String latitude,
			final String lontitude) {

		// Click records hold only eventName beyond the shared context.
		new Thread() {

			@Override
			public void run() {

				Click click = new Click();
				click.setCtime("" + getCurrentTime());
				click.setSp(Statistics.getProvidersName());
				click.setNetwork_state(Statistics.getNetWorkType());
				click.setVisit_id(Statistics.STR_UUID);
				click.setVisit_start_time(Statistics.VISIT_START_TIME);
				click.setLatitude(latitude);
				click.setLongitude(lontitude);
				click.setMCC(Statistics.getMCCName(Statistics.mCONTEXT));
				click.setMNC(Statistics.getMNCName(Statistics.mCONTEXT));
				click.setIsoCC(Statistics.getIsoCCName(Statistics.mCONTEXT));
				click.setUser_name(userName);
				click.setUser_type(userType);
				click.setUser_id(userId);
				click.setEvent_name(eventName);

				try {
					newStatisticsDBManage.setClick(click);
				} catch (Exception e) {
				}

			}
		}.start();

	}

	/** 保存广告数据到数据库 */
	private void saveAdvertToDB(Map<String, Advert> advertChannelMap) {
		// Each entry is handled in its own try, so a failing entry is skipped and the loop goes on
		// with the next key. A null value, for instance, throws at clone.
		Iterator<String> it = advertChannelMap.keySet().iterator();
		while (it.hasNext()) {
			String adId;
			try {

				adId = it.next();
				Advert advert = advertChannelMap.get(adId);
				// The saved object is a clone, so the Advert instances in the caller's map are
				// never passed to save themselves.
				Advert temp = (Advert) advert.clone();
				if (advert != null) {
					newStatisticsDBManage.setAdvert(temp);
				}
			} catch (Exception e) {

			}

		}

	}

}
