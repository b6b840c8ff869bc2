/*
 * Wraps ControlDb writes with the user's name, type and id from UserCenterManager and the latitude
 * and longitude saved in the no-clear preferences, always using the application context. Click and
 * ad events pass straight through with those values added, while getAdvertFromGroupData builds an
 * ad view record itself for the caller to store.
 */
package com.brirozo.utils;

import android.content.Context;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.controlstatistics.dbbeen.Advert;
import com.brirozo.manager.controlstatistics.utils.Statistics;
import com.brirozo.manager.usercenter.UserCenterManager;

/**
 * Records the app's own statistics through ControlDb, with the current user and the last known
 * coordinates.
 */
public class StatisticUtils {

	/**
	 * Reads the same "latitude" key that Locate uses; empty when no location was ever saved.
	 */
	private static String latitude(Context context) {
		return PreferenceNoClearUtils.getStringPreference("latitude", "", context);
	}

	private static String lontitude(Context context) {
		return PreferenceNoClearUtils.getStringPreference("lontitude", "", context);
	}

	public static void setClickDb(String eventName) {
		Context context = App.getContext();
		ControlDb.getInstance().setClickDb(eventName, UserCenterManager.getUserName(context),
				UserCenterManager.getUserType(context), UserCenterManager.getUserId(context),
				latitude(context), lontitude(context));
	}

	public static void setAdvertDb(String eventName, String adId, String title, String time, String state) {
		Context context = App.getContext();
		ControlDb.getInstance().setAdvertDb(eventName, adId, title, time, state,
				UserCenterManager.getUserName(context), UserCenterManager.getUserType(context),
				UserCenterManager.getUserId(context), latitude(context), lontitude(context));
	}

	/** Stores one view of each ad shown in the channel. */
	public static void setAdvertViewCount(String categoryId) {
		// Hands the whole list of ads that App keeps for the channel to ControlDb in one call.
		ControlDb.getInstance().setAdvertSetDb(App.getInstance().getAdverts(categoryId));
	}

	/** A view record of the ad that a list item carries. */
	public static Advert getAdvertFromGroupData(GroupData groupData) {
		Context context = App.getContext();
		Advert advert = new Advert();
		// Creation and operate times are both the current epoch milliseconds as text, taken from
		// two separate clock reads.
		advert.setCtime("" + System.currentTimeMillis());
		advert.setSp(Statistics.getProvidersName());
		advert.setNetwork_state(Statistics.getNetWorkType());
		advert.setVisit_id(Statistics.STR_UUID);
		advert.setVisit_start_time(Statistics.VISIT_START_TIME);
		advert.setLatitude(latitude(context));
		advert.setLongitude(lontitude(context));
		advert.setMCC(Statistics.getMCCName(context));
		advert.setMNC(Statistics.getMNCName(context));
		advert.setIsoCC(Statistics.getIsoCCName(context));
		advert.setUser_name(UserCenterManager.getUserName(context));
		advert.setUser_type(UserCenterManager.getUserType(context));
		advert.setUser_id(UserCenterManager.getUserId(context));
		// The record is fixed to event "AD" and state "VIEW"; the ad id and title come from the
		// list item's id and short title.
		advert.setEvent_name("AD");
		advert.setAd_id(groupData.getId());
		advert.setAd_title(groupData.getShort_title());
		advert.setOperate_time("" + System.currentTimeMillis());
		advert.setState("VIEW");
		return advert;
	}
}
