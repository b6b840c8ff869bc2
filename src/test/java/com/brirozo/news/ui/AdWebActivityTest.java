/*
 * Checks that a detail link carrying a web page opens AdWebActivity, which loads the page in a web
 * view and shows a comment count that opens the article's comments.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.listener.DetailsDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdWebActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before every test, here by a direct call rather than by looking it
        // up by name.
        stubs.server.ReplacementServer.start();
    }

    @Test
    public void aWebLinkOpensInTheAppsBrowserWithTheArticlesCommentBar() throws Exception {
        HashMap<String, String> extension = new HashMap<String, String>();
        extension.put("id", "101");
        Intent intent = DetailsDispatcher.getDetailIntent(RuntimeEnvironment.getApplication(), "1",
                "3|http://m.newsapp.example/park.html", "normal", "", extension);
        AdWebActivity activity = Robolectric.buildActivity(AdWebActivity.class, intent).setup().get();
        // The web view is the first child of web_layout.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.web_layout)).getChildAt(0);
        assertEquals("http://m.newsapp.example/park.html", shadowOf(web).getLastLoadedUrl());
        TextView count = (TextView) activity.findViewById(R.id.good_num);
        // The count fills in later, so the test waits for any text before matching digits followed
        // by the suffix in the code.
        waitFor(() -> count.getText().length() > 0);
        assertTrue(count.getText().toString().matches("\\d+评"));
        count.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        // The comments screen gets the article id from the extension map, as news_id.
        assertEquals("101", next.getStringExtra("news_id"));
    }
}
