/*
 * Drives the paper screen through Robolectric, shared by all three tests: open a day's paper,
 * follow a row into the article screen, collect and uncollect it, and check the favourites list
 * after each. Every test first waits for the day list to fill, then clicks position 1, takes the
 * started intent from the shadow and builds the next activity from it by hand. The tests share the
 * app's database and its static values, so setUp resets them through OldAppTestSupport and settle
 * runs after each test to drain the screen's delayed database reads.
 */
package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brirozo.bean.CollectListBean;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.Tool;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.brirozo.tool.Value;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Read a day's paper and an article in it, collect it, see it in the favourites, uncollect it; open the menu. */
@RunWith(RobolectricTestRunner.class)
public class PaperActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	/**
	 * The paper screen reads its days from the database 100 ms after it resumes. Those reads land
	 * here: in a later test they would swap this screen's pages and release that test's database helper.
	 */
	@After
	public void settle() throws Exception {
		// Real time has to pass for the delayed read to come due, and the idle afterwards then
		// runs whatever it posted back to the main looper.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void readCollectAndUncollectAnArticle() throws Exception {
		// The screen shows whichever source Value.now_source names, so the test picks the paper
		// source before building it.
		Value.now_source = Value.paper_source;
		PaperActivity paper = Robolectric.buildActivity(PaperActivity.class).setup().get();
		// Other lists in these tests count two rows besides the articles, with the first article
		// at position 1, so a count above 2 means at least one article has loaded.
		OldAppTestSupport.waitFor(() -> {
			ListView l = paper.findViewById(R.id.list_view);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 2;
		});
		ListView list = paper.findViewById(R.id.list_view);
		PaperDbBean row = (PaperDbBean) list.getAdapter().getItem(1);
		assertEquals("2026-12-15", row.getdate());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		// The shadow records the started intent instead of launching it, so the article screen is
		// built from that intent below.
		Intent open = shadowOf(paper).getNextStartedActivity();
		assertEquals(PaperDetailActivity.class.getName(), open.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ArrayList<PaperDbBean> beans = (ArrayList<PaperDbBean>) open.getSerializableExtra("beans");
		String id = beans.get(0).getid();

		PaperDetailActivity detail = Robolectric.buildActivity(PaperDetailActivity.class, open).setup().get();
		// The article must start uncollected, so the first click turns collecting on, and its text
		// must already be stored, as read through hasContent.
		OldAppTestSupport.waitFor(() -> !Tool.isCollect(detail, id) && hasContent(detail, id));
		// The first child of the right header is the collect toggle, and the same view is clicked
		// again later to undo it.
		View like = ((LinearLayout) detail.findViewById(R.id.headbanner_right)).getChildAt(0);
		like.performClick();
		assertEquals(detail.getString(R.string.collected), OldAppTestSupport.toastText());
		assertTrue(Tool.isCollect(detail, id));

		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		ListView favourites = collect.findViewById(R.id.list_view);
		// Subtracting the two non-article rows leaves exactly one favourite.
		assertEquals(1, favourites.getAdapter().getCount() - 2);
		assertEquals(beans.get(0).gettitle(), ((CollectListBean) favourites.getAdapter().getItem(1)).getTitle());

		// A second click on the same toggle uncollects, and a freshly built favourites screen then
		// has no rows.
		like.performClick();
		assertEquals(detail.getString(R.string.not_collected), OldAppTestSupport.toastText());
		CollectActivity after = Robolectric.buildActivity(CollectActivity.class).setup().get();
		assertEquals(0, ((ListView) after.findViewById(R.id.list_view)).getAdapter().getCount() - 2);
	}

	/**
	 * Looks up the stored row with this id and reports whether its content is non-empty; only the
	 * first match is checked, and no match gives false.
	 */
	private static boolean hasContent(PaperDetailActivity a, String id) {
		try {
			for (PaperDbBean b : OpenHelperManager.getHelper(a, DatabaseHelper.class).getPaperBeanDao().queryForEq("id", id)) {
				return b.getcontent() != null && !b.getcontent().isEmpty();
			}
		} catch (java.sql.SQLException e) {
			// A database error fails the test at once instead of leaving waitFor polling until it
			// gives up.
			throw new AssertionError(e);
		}
		return false;
	}

	@Test
	public void onlyTheBackKeyClosesTheArticle() throws Exception {
		// Uses whatever source Value.now_source holds at this point; only the list's having rows
		// matters here.
		PaperActivity paper = Robolectric.buildActivity(PaperActivity.class).setup().get();
		OldAppTestSupport.waitFor(() -> {
			ListView l = paper.findViewById(R.id.list_view);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 2;
		});
		ListView list = paper.findViewById(R.id.list_view);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent open = shadowOf(paper).getNextStartedActivity();
		PaperDetailActivity detail = Robolectric.buildActivity(PaperDetailActivity.class, open).setup().get();

		// A key other than back must leave the article open.
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(detail.isFinishing());
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theMenuOpensOverTheBlurredScreen() throws Exception {
		OldAppTestSupport.openMenu(Robolectric.buildActivity(PaperActivity.class).setup().get());
	}
}
