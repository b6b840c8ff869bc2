/*
 * Stores three PaperDbBean rows through Tool.insertPaperDB into the DAO of the ORMLite
 * DatabaseHelper, and queries them by date and source id. It then sets and clears the collect flag
 * of one row through Tool.collect, checking it with Tool.isCollect and a DAO query.
 * OldAppTestSupport.setUp runs before the test.
 */
package com.brirozo.tool;

import com.brirozo.activity.OldAppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brirozo.bean.PaperDbBean;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The old app's article table: rows are stored, found by source and date, collected and uncollected. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	/**
	 * Each row starts with the string "0" in both its collect and read flags; the queries below
	 * count rows whose collect differs from "0".
	 */
	private static PaperDbBean row(String id, String sourceId, String date) {
		PaperDbBean b = new PaperDbBean();
		b.setid(id);
		b.settitle("title " + id);
		b.setsource_id(sourceId);
		b.setdate(date);
		b.setcollect("0");
		b.setread("0");
		return b;
	}

	@Test
	public void storeFindCollectAndUncollect() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The assertions rely on this DAO and Tool's context-based calls working on the same
		// table.
		Dao<PaperDbBean, Integer> dao = OpenHelperManager.getHelper(context, DatabaseHelper.class).getPaperBeanDao();
		ArrayList<PaperDbBean> rows = new ArrayList<PaperDbBean>();
		rows.add(row("1", "2", "2026-12-15"));
		rows.add(row("2", "2", "2026-12-14"));
		rows.add(row("3", "3", "2026-12-15"));
		Tool.insertPaperDB(rows, dao);

		// Of the three rows only row 1 has both the queried date and source id 2: row 2 differs in
		// date, and row 3 in source.
		List<PaperDbBean> found = dao.queryBuilder().where().eq("date", "2026-12-15").and().eq("source_id", "2").query();
		assertEquals(1, found.size());
		assertEquals("title 1", found.get(0).gettitle());

		// Collecting row 3 must make it the single row whose collect is not "0"; uncollecting must
		// bring that count back to zero.
		Tool.collect(context, "3", true);
		assertTrue(Tool.isCollect(context, "3"));
		assertEquals(1, dao.queryBuilder().where().ne("collect", "0").query().size());
		Tool.collect(context, "3", false);
		assertFalse(Tool.isCollect(context, "3"));
		assertEquals(0, dao.queryBuilder().where().ne("collect", "0").query().size());
	}
}
