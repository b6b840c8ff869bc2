/*
 * Checks how NewsSingleItemAdapter turns groups into rows. A group of style 1 gives one row per
 * item, typed by the item's view_type, while a group of style 4 gives a single row listing its
 * items. A group whose item is already shown adds no row. Each row is built with the layout of its
 * type, and its title goes into that layout's field.
 */
package com.brirozo.news.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsSingleItemAdapterTest {

	@Test
	public void eachRowTakesTheTemplateOfItsViewTypeAndAGroupOfStyleFourStaysOneRow() {
		NewsSingleItemAdapter adapter = new NewsSingleItemAdapter(RuntimeEnvironment.getApplication());
		ArrayList<NewsGroup> groups = new ArrayList<NewsGroup>();
		groups.add(group("1", item("1", "help_1", "Help the library"), item("2", "help_2", "Help the school"),
				item("3", "advert_3", "An advert")));
		groups.add(group("4", item("4", "normal_1", "First of four"), item("5", "normal_1", "Second of four")));
		// the same item again, as a web page that overlaps the cached one brings it
		groups.add(group("1", item("1", "help_1", "Help the library")));
		adapter.setNewsGroups(groups);

		// Three rows come from the first group and one from the style 4 group; the repeated id "1"
		// adds none, so the count is 4 and not 5.
		assertEquals(4, adapter.getCount());
		int[] types = {NewsSingleItemAdapter.INT_TYPE_HELP_1, NewsSingleItemAdapter.INT_TYPE_HELP_2,
				NewsSingleItemAdapter.INT_TYPE_ADVERT_3, NewsSingleItemAdapter.INT_TYPE_GROUP_4};
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], adapter.getItemViewType(i));
		}
		assertEquals("Help the library", text(adapter.getView(0, null, null), R.id.tv_title));
		assertEquals("Help the school", text(adapter.getView(1, null, null), R.id.tv_title));
		// The advert layout shows its title in R.id.title, not in tv_title as the help layouts do.
		assertEquals("An advert", text(adapter.getView(2, null, null), R.id.title));
		// The style 4 row lays its two items out in order as the children of ll_other.
		LinearLayout rows = (LinearLayout) adapter.getView(3, null, null).findViewById(R.id.ll_other);
		assertEquals(2, rows.getChildCount());
		assertEquals("Second of four", text(rows.getChildAt(1), R.id.title));
	}

	/**
	 * A group of the given style holding the items in the order given.
	 */
	private static NewsGroup group(String style, GroupData... items) {
		NewsGroup group = new NewsGroup();
		group.setGroup_style(style);
		group.setGroup_data(new ArrayList<GroupData>(Arrays.asList(items)));
		return group;
	}

	/**
	 * An item with just the fields the adapter reads here: id, view_type and short title.
	 */
	private static GroupData item(String id, String viewType, String title) {
		GroupData item = new GroupData();
		item.setId(id);
		item.setView_type(viewType);
		item.setShort_title(title);
		return item;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
