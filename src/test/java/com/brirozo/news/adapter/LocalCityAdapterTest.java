package com.brirozo.news.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirozo.entry.CityEntry;
import com.brirozo.news.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalCityAdapterTest {

	private static CityEntry city(String name, String english) {
		return new Gson().fromJson("{\"name\":\"" + name + "\",\"english_name\":\"" + english + "\"}", CityEntry.class);
	}

	private static String heading(LocalCityAdapter adapter, int position) {
		View row = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		TextView letter = (TextView) row.findViewById(R.id.city_letter);
		return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : null;
	}

	@Test
	public void hotCitiesShareOneHeadingAndEachLetterStartsWithItsFirstCity() {
		LocalCityAdapter adapter = new LocalCityAdapter(RuntimeEnvironment.getApplication());
		ArrayList<CityEntry> cities = new ArrayList<CityEntry>();
		cities.add(city("北京", "beijing"));
		cities.add(city("上海", "shanghai"));
		cities.add(city("安庆", "anqing"));
		cities.add(city("鞍山", "anshan"));
		cities.add(city("保定", "baoding"));
		adapter.setHot_city_size(2);
		adapter.setData(cities);

		assertEquals("热门城市", heading(adapter, 0));
		assertEquals(null, heading(adapter, 1));
		assertEquals("A", heading(adapter, 2));
		assertEquals(null, heading(adapter, 3));
		assertEquals("B", heading(adapter, 4));
	}
}
