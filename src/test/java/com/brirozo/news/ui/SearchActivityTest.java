package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        stubs.server.ReplacementServer.start();
    }

    /** Types the word in the box and taps search; waits for the first page. */
    private static void search(SearchActivity activity, String word, int rows) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_input)).setText(word);
        activity.findViewById(R.id.search_btn).performClick();
        waitFor(() -> activity.getNewsAdapter().getCount() == rows);
    }

    @Test
    public void searchAWordAndPageThroughTheResults() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        LinearLayout hot = (LinearLayout) activity.findViewById(R.id.search_hot_words);
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals("bridge", ((TextView) hot.getChildAt(0)).getText().toString());

        // every title of the eight articles holds an "e": a page of five, then three
        search(activity, "e", 5);
        TextView more = activity.getListView().getAddMoreView();
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor(() -> activity.getNewsAdapter().getCount() == 8);
        assertEquals(View.GONE, more.getVisibility());
        LinearLayout history = (LinearLayout) activity.findViewById(R.id.search_history);
        assertEquals("e", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void aNewWordsFirstPageReplacesTheResultsShown() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        search(activity, "the", 5);
        search(activity, "bridge", 1);
        assertEquals("101", activity.getNewsAdapter().getNewsList().get(0).getId());
    }
}
