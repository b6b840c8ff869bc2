/*
 * Opens the life service screen with a page URL in the articleid extra. It checks that the screen
 * shows the fixed title string and loads exactly that URL in its WebView.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifeServiceActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void opensTheServicePageThatTheGovServicesLinkNamed() throws Exception {
		// The page URL goes in the articleid extra, which this screen loads as given.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeServiceActivity.class)
				.putExtra("articleid", "http://m.newsapp.example/life/food.html");
		LifeServiceActivity activity = Robolectric.buildActivity(LifeServiceActivity.class, intent).setup().get();
		// The title comes from the string resource, whatever the extras hold.
		assertEquals(activity.getString(R.string.life_service_title),
				((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		WebView page = (WebView) activity.findViewById(R.id.my_webview);
		// Here the loaded URL must match exactly, with nothing appended.
		assertEquals("http://m.newsapp.example/life/food.html", shadowOf(page).getLastLoadedUrl());
	}
}
