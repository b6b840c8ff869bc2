package com.brirozo.fragment;

import com.brirozo.activity.OldAppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brirozo.activity.SetActivity;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.view.OffLinePreferenceView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Offline download stores every source's articles with their text. */
@RunWith(RobolectricTestRunner.class)
public class OfflineFragmentTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
	}

	@Test
	public void downloadStoresTheArticles() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)
				.putExtra("set", RuntimeEnvironment.getApplication().getString(R.string.pref_title_offline));
		SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		OfflineFragment offline = (OfflineFragment) set.getFragmentManager().findFragmentById(R.id.set_main);
		((OffLinePreferenceView) offline.findPreference("pref_title_offline")).onClick(null);

		String finished = set.getString(R.string.download_finish);
		OldAppTestSupport.waitFor(() -> finished.equals(OldAppTestSupport.toastText()));
		List<PaperDbBean> rows = OpenHelperManager.getHelper(set, DatabaseHelper.class).getPaperBeanDao().queryForAll();
		int[] bySource = new int[3];
		for (PaperDbBean row : rows) {
			assertTrue(row.getcontent().length() > 0);
			bySource[row.getsource_id().equals("33") ? 0 : row.getsource_id().equals("2") ? 1 : 2]++;
		}
		assertEquals(30, bySource[0]);
		assertEquals(16, bySource[1]);
		assertEquals(12, bySource[2]);
	}
}
