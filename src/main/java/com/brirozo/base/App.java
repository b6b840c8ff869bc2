package com.brirozo.base;

import android.app.Activity;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import android.os.Handler;

import com.brirozo.manager.SettingManager;
import com.brirozo.manager.controlstatistics.dbbeen.Advert;
import com.brirozo.manager.controlstatistics.utils.Statistics;
import com.brirozo.utils.DeviceParameter;
import com.dd.music.audio.DDAudioManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The news app's Application. It extends the old app's Application, so its push-click handler
 * stays registered in the same process, and keeps the state the native screens share: the open
 * activities, the paper date and page, the channel to jump to and the ads shown per channel.
 */
public class App extends com.brirozo.activity.Application {

	private static App instance;

	/** Pictures in lists / in details only over wifi; SettingManager changes them at run time. */
	public static boolean isOnlyWifiForList;
	public static boolean isOnlyWifiForDetail;

	/** Main-thread handler; message 0 sets up the audio manager and Vitamio. */
	public Handler myHandler;

	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	/** Ads shown per channel: category id -> (ad id -> ad). */
	private final HashMap<String, LinkedHashMap<String, Advert>> advertsMap = new HashMap<String, LinkedHashMap<String, Advert>>();

	private String date = "";
	private int datePage;
	private int paperPage;
	/** 0 = list, 1 = pdf. */
	private int paperFlag;
	private String jumpChanenl_id = "";

	public static App getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		Statistics.init(this, DeviceParameter.getUUID());
		Fresco.initialize(this);
		isOnlyWifiForList = SettingManager.getWifiDownloadImage(this);
		isOnlyWifiForDetail = isOnlyWifiForList;
		myHandler = new MyHandler(getMainLooper());
		myHandler.sendEmptyMessage(0);
	}

	public void initAudioManager() {
		DDAudioManager.getInstance(this);
	}

	public void initVitamio() {
		io.vov.vitamio.Vitamio.isInitialized(this);
	}

	public synchronized void putAdverts(String categoryId, Advert advert) {
		if (categoryId == null || advert == null) {
			return;
		}
		LinkedHashMap<String, Advert> adverts = advertsMap.get(categoryId);
		if (adverts == null) {
			adverts = new LinkedHashMap<String, Advert>();
			advertsMap.put(categoryId, adverts);
		}
		adverts.put(advert.getAd_id(), advert);
	}

	/** The ads shown in one channel (a copy; empty when none). */
	public synchronized HashMap<String, Advert> getAdverts(String categoryId) {
		LinkedHashMap<String, Advert> adverts = advertsMap.get(categoryId);
		return adverts == null ? new HashMap<String, Advert>() : new HashMap<String, Advert>(adverts);
	}

	public synchronized void setAdvertsMapEmpty() {
		advertsMap.clear();
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getDatePage() {
		return datePage;
	}

	public void setDatePage(int datePage) {
		this.datePage = datePage;
	}

	public int getPaperPage() {
		return paperPage;
	}

	public void setPaperPage(int paperPage) {
		this.paperPage = paperPage;
	}

	public int getPaperFlag() {
		return paperFlag;
	}

	public String getJumpChanenl_id() {
		return jumpChanenl_id;
	}

	public void setJumpChanenl_id(String jumpChanenl_id) {
		this.jumpChanenl_id = jumpChanenl_id;
	}

	public synchronized WeakReference<Activity> addActivity(Activity activity) {
		WeakReference<Activity> reference = new WeakReference<Activity>(activity);
		activities.add(reference);
		return reference;
	}

	public synchronized void removeActivity(WeakReference<Activity> reference) {
		activities.remove(reference);
	}

	/** Finishes every open activity. */
	public synchronized void exit() {
		for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
			Activity activity = it.next().get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
			it.remove();
		}
	}
}
