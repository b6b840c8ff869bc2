/*
 * Tests the search screen against the replacement server. It checks the hot words shown on open, a
 * first page of five rows and a further page loaded by the more view, newest-first ordering by
 * numeric id, and the history entry. It also checks that a second search replaces the shown
 * results instead of adding to them. Each test builds the activity through Robolectric and polls
 * with waitFor, since hot words and results arrive after setup returns.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        // Started before every test and ahead of building the activity, since each test waits on
        // content the screen loads after setup.
        stubs.server.ReplacementServer.start();
    }

    /** Types the word in the box and taps search; waits for the first page. */
    private static void search(SearchActivity activity, String word, int rows) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_input)).setText(word);
        activity.findViewById(R.id.search_btn).performClick();
        // The wait is for an exact count, so rows must match the size of the word's first page: 5
        // for a word with more than five hits, 1 for a word with a single hit.
        waitFor(() -> activity.getNewsAdapter().getCount() == rows);
    }

    @Test
    public void searchAWordAndPageThroughTheResults() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        LinearLayout hot = (LinearLayout) activity.findViewById(R.id.search_hot_words);
        // Hot words are added as child views only once their load finishes, so the first child is
        // read after the wait.
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals("bridge", ((TextView) hot.getChildAt(0)).getText().toString());

        // more than five titles hold an "e": a page of five, then the next page after it, newest first
        search(activity, "e", 5);
        // A full first page of five is expected to leave the more view visible; its click asks for
        // the following page.
        TextView more = activity.getListView().getAddMoreView();
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor(() -> activity.getNewsAdapter().getCount() > 5);
        List<GroupData> rows = activity.getNewsAdapter().getNewsList();
        for (int i = 1; i < rows.size(); i++) {
            // Each id, parsed as a long, must be strictly below the one before it, so 105, 104,
            // 101 passes while a repeated id such as 105, 105 fails.
            assertTrue(Long.parseLong(rows.get(i).getId()) < Long.parseLong(rows.get(i - 1).getId()));
        }
        LinearLayout history = (LinearLayout) activity.findViewById(R.id.search_history);
        // The word just searched sits first in the history list.
        assertEquals("e", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void aNewWordsFirstPageReplacesTheResultsShown() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        search(activity, "the", 5);
        search(activity, "bridge", 1);
        // The "bridge" page must end with exactly one row, id "101"; had it been appended after
        // the five "the" rows, the count would never settle at 1.
        assertEquals("101", activity.getNewsAdapter().getNewsList().get(0).getId());
    }
}
