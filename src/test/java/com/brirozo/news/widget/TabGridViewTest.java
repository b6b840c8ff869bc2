/*
 * Drives a TabGridView inside a bare Robolectric activity to check how a tap on a channel in its
 * grid is handled, first with edit mode off and then with it on. A DragAdapter holds the user's
 * channels. An OtherAdapter receives any channel moved out through the TopClickListener. A
 * ChannelIntentListener records the name of each channel that opens instead.
 */
package com.brirozo.news.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brirozo.entry.TopChannel;
import com.brirozo.news.R;
import com.brirozo.news.adapter.DragAdapter;
import com.brirozo.news.adapter.OtherAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabGridViewTest {

	/**
	 * Builds a visible channel with the given category id and name; the assertions below compare
	 * names only.
	 */
	private static TopChannel channel(String id, String name) {
		TopChannel c = new TopChannel();
		c.setCategory_id(id);
		c.setName(name);
		c.setVisible(true);
		return c;
	}

	@Test
	public void inEditModeATappedChannelMovesToTheOthersButAFixedOneOpens() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TabGridView tabs = new TabGridView(activity);
		activity.setContentView(tabs, new LinearLayout.LayoutParams(-1, -1));
		final DragAdapter mine = new DragAdapter(activity);
		mine.setListData(new ArrayList<TopChannel>(Arrays.asList(channel("3", "Hot"), channel("12", "Travel"))));
		tabs.setAdapter(mine);
		final OtherAdapter others = new OtherAdapter(activity, new ArrayList<TopChannel>());
		others.setTitleTip2(tabs.getTitle2());
		final List<String> opened = new ArrayList<String>();
		tabs.setTopClickListener(new TabGridView.TopClickListener() {
			public void onClick(TopChannel channel) { others.addPositionItem(0, channel); }
		});
		tabs.setChannelIntentListener(new TabGridView.ChannelIntentListener() {
			public void onChannelIntent(TopChannel channel) { opened.add(channel.getName()); }
		});
		// The cast relies on the grid being the second child of the TabGridView.
		GridView grid = (GridView) tabs.getChildAt(1);
		// Runs the main looper's pending tasks so the adapter's two items are in place before
		// clicks are simulated.
		shadowOf(Looper.getMainLooper()).idle();

		// With edit mode off, tapping position 1 opens Travel and leaves both channels in the
		// adapter.
		grid.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("Travel"), opened);
		assertEquals(2, mine.getCount());

		// In edit mode, position 0 (Hot) still opens, while position 1 (Travel) leaves the adapter
		// and is added to others at index 0.
		mine.setEditStatus(true);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("Travel", "Hot"), opened);
		assertEquals(1, mine.getCount());
		assertEquals("Travel", others.getItem(0).getName());
		// title2, handed to others through setTitleTip2, is expected to show the
		// select_channel_title2 string after the move.
		assertEquals(activity.getString(R.string.select_channel_title2), tabs.getTitle2().getText().toString());
	}
}
