/*
 * Checks the ticking rules of MyLoadShiAdapter, whose ticked map is keyed by row position and
 * whose getDeleteItems gives the ids of ticked rows. A tick on position 1 at the start gives
 * {"2"}, the check box stays hidden until inEditMode, selectAll ticks all three rows, and
 * inNormalMode clears every tick.
 */
package com.brirozo.news.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyLoadShiAdapterTest {

	/**
	 * One video row: a group holding a single item with the given id.
	 */
	private static NewsGroup video(String id) {
		GroupData data = new GroupData();
		data.setId(id);
		data.setShort_title("video " + id);
		NewsGroup group = new NewsGroup();
		group.setGroup_data(new ArrayList<GroupData>(Arrays.asList(data)));
		return group;
	}

	@Test
	public void editModeTicksRowsForDeletionAndLeavingItUnticksAll() {
		List<NewsGroup> list = new ArrayList<NewsGroup>(Arrays.asList(video("1"), video("2"), video("3")));
		Map<Integer, Boolean> ticked = new HashMap<Integer, Boolean>();
		ticked.put(1, true);
		MyLoadShiAdapter adapter = new MyLoadShiAdapter(RuntimeEnvironment.getApplication(), list, ticked);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		assertEquals(new HashSet<String>(Arrays.asList("2")), adapter.getDeleteItems());
		// A row built outside edit mode keeps its check box gone.
		assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.myload_check).getVisibility());

		adapter.inEditMode();
		assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.myload_check).getVisibility());
		// Starting from {"2"}, the click on row 0's box and toggle(1) together must leave only id
		// "1".
		adapter.getView(0, null, parent).findViewById(R.id.myload_check).performClick();
		adapter.toggle(1);
		assertEquals(new HashSet<String>(Arrays.asList("1")), adapter.getDeleteItems());

		adapter.selectAll();
		assertEquals(3, adapter.getDeleteItems().size());
		adapter.inNormalMode();
		assertTrue(adapter.getDeleteItems().isEmpty());
	}
}
