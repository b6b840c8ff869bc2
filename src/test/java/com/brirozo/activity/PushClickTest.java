/*
 * Replays push-notification clicks by calling the push agent's click handler directly with a
 * hand-built UMessage whose custom field holds an article id. The handler looks the article up
 * over the network; for a known id it starts PushActivity with the article as "pushBean", which is
 * then built and checked, and for an unknown id nothing is started.
 */
package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.VolleyTool;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

/** A click on a push notification fetches its article and opens it; a push of no known article opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void clickOpensThePushedArticle() throws Exception {
		Application app = (Application) RuntimeEnvironment.getApplication();
		UMessage msg = new UMessage();
		// The custom field carries the article id that the click handler looks up.
		msg.custom = "1003";
		PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);

		// The started intent is consumed when read, so the lambda keeps it in this one-slot array
		// for the checks that follow.
		Intent[] next = new Intent[1];
		OldAppTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(PushActivity.class.getName(), next[0].getComponent().getClassName());
		PaperDbBean bean = (PaperDbBean) next[0].getSerializableExtra("pushBean");
		assertEquals("1003", bean.getid());

		PushActivity screen = Robolectric.buildActivity(PushActivity.class, next[0]).setup().get();
		TextView title = screen.findViewById(R.id.push_title);
		assertNotNull(title.getText());
		assertEquals(bean.gettitle(), title.getText().toString());
		// The stubbed article with id 1003 has this title and the date below.
		assertEquals("Museum reaches a milestone", title.getText().toString());
		assertEquals("2026-12-15", ((TextView) screen.findViewById(R.id.push_time)).getText().toString());
	}

	@Test
	public void aPushOfNoKnownArticleOpensNothing() throws Exception {
		Application app = (Application) RuntimeEnvironment.getApplication();
		boolean[] answered = new boolean[1];
		// No screen appears for an unknown id, so a listener on the app's request queue flags the
		// end of the lookup instead.
		VolleyTool.getInstance(app).getmRequestQueue().addRequestFinishedListener(request -> answered[0] = true);
		UMessage msg = new UMessage();
		msg.custom = "999999";
		PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
		OldAppTestSupport.waitFor(() -> answered[0]);
		assertNull(shadowOf(app).getNextStartedActivity());
		// The failed lookup shows no toast either.
		assertNull(OldAppTestSupport.toastText());
	}
}
