/*
 * Opens the topic page for article 201 and checks its rows. The head row's texts come first, with
 * its picture decoded at 16 px width, followed by a "Map" text and the articles in order. It then
 * feeds the activity a comment response and after it a newer topic response through onSuccess. It
 * expects the cached topic's group count to stay unchanged, so the earlier comments are not
 * written into the newer topic's cache.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentData;
import com.brirozo.entry.Result;
import com.brirozo.entry.TopicObject;
import com.brirozo.entry.TopicResult;
import com.brirozo.news.R;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void aTopicShowsItsHeadWithItsPictureItsButtonsAndItsArticles() throws Exception {
		// The articleid of 201 also names the cache file read further down.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
				.putExtra("categoryid", "1").putExtra("articleid", "201").putExtra("articletype", "topic");
		SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
		// The adapter is set after loading, and more than one row means articles have arrived
		// beyond the head.
		HomeTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		List<String> texts = new ArrayList<String>();
		View head = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The head is the first row holding a des view; later rows with one are ignored.
			head = head == null && row.findViewById(R.id.des) != null ? row : head;
			HomeTestSupport.texts(row, texts);
		}
		assertEquals("Our city's bridges", texts.get(0));
		assertTrue(texts.contains("Map"));
		// Both titles must come after the first text, with the river bridge before the library.
		// The gathered texts are the failure message.
		assertTrue(texts.toString(), texts.indexOf("River bridge opens") > 0 && texts.indexOf("River bridge opens") < texts.indexOf("Library open late"));
		ImageView picture = (ImageView) head.findViewById(R.id.img);
		// Waits for a bitmap 16 px wide, not just any drawable, to be in place.
		HomeTestSupport.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 16);

		// comments that came first stay out of the cache of a newer topic, so a reopened page holds one comment header
		String cache = FileUtils.getSubjectFilePath("201");
		HomeTestSupport.waitFor(() -> FileUtils.unserializeObject(cache) != null);
		TopicObject newer = ((TopicResult) FileUtils.unserializeObject(cache)).getData();
		// The group count the topic cache holds before the two extra responses.
		int groups = newer.getNewsGroups().size();
		CommentData comments = new CommentData();
		comments.setComments(new ArrayList<CommentBlock>(Arrays.asList(new CommentBlock())));
		// The first argument selects how the response is handled. A comment response comes first
		// and the topic response after it, the order the comment above describes.
		activity.onSuccess(2, comments, null);
		activity.onSuccess(7, newer, new Result());
		assertEquals(groups, ((TopicResult) FileUtils.unserializeObject(cache)).getData().getNewsGroups().size());
	}
}
