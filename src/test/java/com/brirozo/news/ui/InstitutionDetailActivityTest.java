/*
 * Opens an institution's detail screen with its id, name and page URL. It checks that the header
 * fills in from the server and that the embedded WebView loads that page.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
public class InstitutionDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void showsTheInstitutionsAboutHeaderAndItsHomePage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstitutionDetailActivity.class)
				.putExtra("institution_id", "33").putExtra("institution_name", "Water Works")
				.putExtra("institution_url", "http://m.newsapp.example/org/33.html");
		InstitutionDetailActivity activity = Robolectric.buildActivity(InstitutionDetailActivity.class, intent).setup().get();
		final TextView name = (TextView) activity.findViewById(R.id.tv_name);
		// The name arrives asynchronously, so the count label is checked only after the name
		// shows.
		OldAppTestSupport.waitFor(() -> "Water Works".equals(name.getText().toString()));
		assertEquals("订阅量：40", ((TextView) activity.findViewById(R.id.tv_likes)).getText().toString());
		// GovScreens.find searches depth-first under my_l and returns the first WebView it meets.
		WebView page = GovScreens.find(activity.findViewById(R.id.my_l), WebView.class);
		String loaded = shadowOf(page).getLastLoadedUrl();
		// startsWith accepts the given URL with anything appended after it. loaded is printed if
		// the check fails.
		assertTrue(loaded, loaded.startsWith("http://m.newsapp.example/org/33.html"));
	}
}
