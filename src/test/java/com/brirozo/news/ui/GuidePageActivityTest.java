/*
 * Checks the first-run guide. Its pager has three pages, and a tap on the last one starts the home
 * tab screen and finishes the guide.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brirozo.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.brirozo.base.App;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GuidePageActivityTest {

    @Test
    public void swipingToTheLastPageAndTappingItOpensTheHome() {
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to index 2 without animation makes the last page current at once, so it is among
        // the pager's laid-out children.
        pager.setCurrentItem(2, false);
        View last = null;
        // The child that has a click listener is taken as the last page. If none has one, last
        // stays null and performClick throws a NullPointerException.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.brirozo.news.ui.HomeTabActivity", next.getComponent().getClassName());
        // The same tap also finishes the guide.
        assertTrue(activity.isFinishing());
    }
}
