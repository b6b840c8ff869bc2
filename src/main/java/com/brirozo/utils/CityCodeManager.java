/*
 * Both list getters go through one synchronized lazy load, so the first caller may block up to ten
 * seconds while the list is fetched, and later callers reuse the kept object.
 */
package com.brirozo.utils;

import com.brirozo.entry.CityEntry;
import com.brirozo.entry.LocalCity;
import com.brirozo.http.HttpRequestUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The city list of the local-city picker: read from the file cache, else loaded once from the
 * server (on a worker thread, waited for) and kept in the file cache.
 */
public class CityCodeManager {

	private static CityCodeManager instance;

	private LocalCity localCity;

	public static synchronized CityCodeManager getInstance() {
		if (instance == null) {
			instance = new CityCodeManager();
		}
		return instance;
	}

	private synchronized LocalCity getLocalCity() {
		// A load runs when nothing is held or the held object has no data; a failed load leaves
		// localCity null, so the next call tries the file and the server again.
		if (localCity == null || localCity.getData() == null) {
			final String path = FileUtils.getFileUrl("city", "citylist");
			localCity = (LocalCity) FileUtils.unserializeObject(path);
			if (localCity == null) {
				// A one-element array lets the anonymous thread hand its result back, since it
				// can't assign a local.
				final LocalCity[] loaded = new LocalCity[1];
				Thread t = new Thread() {
					@Override
					public void run() {
						loaded[0] = new HttpRequestUtils().requestLocalCity(new HashMap<String, String>());
					}
				};
				t.start();
				try {
					// Waits at most 10000 ms; on timeout or interrupt loaded[0] may still be null.
					t.join(10000);
				} catch (InterruptedException e) {
				}
				localCity = loaded[0];
				if (localCity != null && localCity.getData() != null) {
					// Only an answer with data is written to the file cache.
					FileUtils.serializeObject(path, localCity);
				}
			}
		}
		return localCity;
	}

	public List<CityEntry> getHotCity() {
		LocalCity city = getLocalCity();
		// Null, not an empty list, when no city list could be obtained.
		return city == null || city.getData() == null ? null : city.getData().getHot_city();
	}

	public List<CityEntry> getOtherCity() {
		LocalCity city = getLocalCity();
		return city == null || city.getData() == null ? null : city.getData().getChildren();
	}
}
