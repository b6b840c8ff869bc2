package com.brirozo.utils;

import com.brirozo.base.App;
import com.brirozo.entry.CityEntry;

import java.util.List;

/**
 * The user's place: the city chosen or located and the last coordinates, kept in the
 * preferences that are never cleared.
 */
public class Locate {

	private static final String KEY_CITY = "city";
	private static final String DEFAULT_CITY = "北京";

	/** Told where the device is (province, city, latitude, longitude). */
	public interface LoadMsgAction {
		void loadLBSView(String province, String city, String lat, String lon);
	}

	public static String getLatitude() {
		return PreferenceNoClearUtils.getStringPreference("latitude", "", App.getContext());
	}

	public static String getLontitude() {
		return PreferenceNoClearUtils.getStringPreference("lontitude", "", App.getContext());
	}

	public static String getCity() {
		return PreferenceNoClearUtils.getStringPreference(KEY_CITY, DEFAULT_CITY, App.getContext());
	}

	public static void saveCity(String city) {
		PreferenceNoClearUtils.saveStringPreference(KEY_CITY, city, App.getContext());
	}

	/** The city of that name from the city list; else the default city's entry; else an empty entry. */
	public static CityEntry getCityentry(String name) {
		CityEntry entry = find(name);
		if (entry == null) {
			entry = find(DEFAULT_CITY);
		}
		return entry != null ? entry : new CityEntry();
	}

	private static CityEntry find(String name) {
		CityCodeManager manager = CityCodeManager.getInstance();
		CityEntry entry = find(manager.getHotCity(), name);
		return entry != null ? entry : find(manager.getOtherCity(), name);
	}

	private static CityEntry find(List<CityEntry> list, String name) {
		if (list == null || name == null) {
			return null;
		}
		for (CityEntry entry : list) {
			if (entry != null && entry.getName() != null
					&& (entry.getName().equals(name) || entry.getName().startsWith(name) || name.startsWith(entry.getName()))) {
				return entry;
			}
		}
		return null;
	}

	/** Stops locating; the place comes from the saved city, so no locating runs. */
	public static void stopListener() {
	}
}
