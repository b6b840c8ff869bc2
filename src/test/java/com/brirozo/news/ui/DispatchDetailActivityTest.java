/*
 * Resolves deep links the way the system would, through the package manager's intent filters. It
 * builds the one matching activity and checks which detail screen it starts and with which extras.
 * Two article link forms go through different dispatchers. An institution link's screen then loads
 * its name and subscription count.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        stubs.server.ReplacementServer.start();
    }

    /** The link as the system delivers it: to the one screen whose intent filter takes it. */
    private static Activity follow(String link) throws Exception {
        // The dispatcher ignores jumps made too soon after an earlier one, so the test waits 250
        // ms after a previous test's link.
        Thread.sleep(250); // past the dispatcher's double-tap guard of an earlier test's jump
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        // Exactly one activity must match, so the link routes unambiguously. That activity's class
        // is loaded by name and built with the link intent.
        assertEquals(1, found.size());
        view.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        return Robolectric.buildActivity(type, view).setup().get();
    }

    @Test
    public void followADeepLinkToAnArticle() throws Exception {
        // news_link decodes to "1|101". The dispatcher passes 101 as articleid and category_id 1
        // as categoryid, then finishes itself.
        Activity dispatcher = follow("brirozo://detail?news_link=1%7C101&category_id=1&articleType=normal&id_3=101");
        assertTrue(dispatcher instanceof DispatchDetailActivity);
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("articleid"));
        assertEquals("1", next.getStringExtra("categoryid"));
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void theSecondDispatcherPassesTheCategoryAsGivenAndCloses() throws Exception {
        // In the second link form, redirect_id supplies the articleid and category_id passes
        // through unchanged.
        Activity dispatcher = follow("brirozo://content?type=normal&news_link=1&redirect_id=102&category_id=1");
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("articleid"));
        assertEquals("1", next.getStringExtra("categoryid"));
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void followADeepLinkToAnInstitution() throws Exception {
        // A news_link of "4|32" leads to InstitutionDetailActivity instead of the article screen.
        Activity dispatcher = follow("brirozo://detail?news_link=4%7C32");
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(InstitutionDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity institution = Robolectric.buildActivity(InstitutionDetailActivity.class, next).setup().get();
        TextView name = (TextView) institution.findViewById(R.id.tv_name);
        // The name loads asynchronously, so the test waits for it before checking the exact
        // subscription text.
        com.brirozo.activity.OldAppTestSupport.waitFor(() -> "Transport Office".equals(name.getText().toString()));
        assertEquals("订阅量：95", ((TextView) institution.findViewById(R.id.tv_likes)).getText().toString());
    }
}
