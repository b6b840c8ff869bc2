/*
 * Opens a topic screen from an intent carrying the topic's id and title, waits for its stories to
 * load, then clicks the first story. The list has one row besides the stories, so stories start at
 * position 1, and the click starts PaperDetailActivity with the stories as "beans".
 */
package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A topic opens with its stories, newest first, and a story opens from it. */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void topicShowsItsStories() throws Exception {
		// The screen takes the topic id "9" and its title from these extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
				.putExtra("id", "9").putExtra("title", "Winter games");
		SubjectActivity topic = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
		ListView list = topic.findViewById(R.id.list);
		OldAppTestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
		// Four stories, counting every row but the leading one.
		assertEquals(4, list.getAdapter().getCount() - 1);
		PaperDbBean first = (PaperDbBean) list.getAdapter().getItem(1);
		assertEquals("9", first.getZhuantiId());
		assertEquals(true, first.gettitle().startsWith("Winter games: "));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent open = shadowOf(topic).getNextStartedActivity();
		assertEquals(PaperDetailActivity.class.getName(), open.getComponent().getClassName());
		// The first item in "beans" must be the clicked story; an empty list yields null and fails
		// the comparison.
		assertEquals(first.getid(), ((ArrayList<?>) open.getSerializableExtra("beans")).size() > 0
				? ((PaperDbBean) ((ArrayList<?>) open.getSerializableExtra("beans")).get(0)).getid() : null);
	}
}
