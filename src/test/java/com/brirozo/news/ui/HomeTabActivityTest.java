/*
 * Covers the tab bar screen. Its three tabs carry their labels and start the home, gov centre and
 * 'my' screens. Switching to gov sets GovSerFragment.isCurrent, and a first Back only shows a
 * warning toast. The second test posts feedback, waits for the tabs to start the message polling
 * service and runs that service by hand. It then checks that the red dots appear on the 'my'
 * screen and the tabs, and that opening the feedback clears them on screen and on the server.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirozo.action.web.PostFeedbakByWeb;
import com.brirozo.entry.MessageData;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.news.R;
import com.brirozo.news.fragment.GovSerFragment;
import com.brirozo.service.MessagePollingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.setUp();
    }

    @Test
    public void theTabsOpenTheirScreensAndTheFirstBackOnlyWarns() {
        HomeTabActivity tabs = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        TabHost host = tabs.getTabHost();
        // Each row holds a tag, the indicator label and the activity class the tab's intent must
        // start.
        String[][] specs = {{"home", "首页", HomeActivity.class.getName()},
            {"gov", "政务", GovCenterMainActivity.class.getName()}, {"my", "我的", MyActivity.class.getName()}};
        for (String[] spec : specs) {
            // ShadowTabHost keeps the specs by tag, and each spec's shadow exposes its indicator
            // view and content intent.
            ShadowTabHost.ShadowTabSpec tab = shadowOf(shadowOf(host).getSpecByTag(spec[0]));
            assertEquals(spec[1], ((TextView) tab.getIndicatorAsView().findViewById(R.id.tab_text)).getText().toString());
            assertEquals(spec[2], tab.getContentAsIntent().getComponent().getClassName());
        }
        // The gov tab passes the gov index asset as institution_url, the same URL
        // GovCenterMainActivityTest opens with.
        assertEquals("file:///android_asset/gov/index.html",
                shadowOf(shadowOf(host).getSpecByTag("gov")).getContentAsIntent().getStringExtra("institution_url"));

        // isCurrent is a static flag, so it is read straight after each tab switch.
        host.setCurrentTabByTag("gov");
        assertTrue(GovSerFragment.isCurrent);
        host.setCurrentTabByTag("home");
        assertFalse(GovSerFragment.isCurrent);

        // A single ACTION_DOWN of Back leaves the screen open and only shows the warning toast.
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出News", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void newFeedbackShowsTheDotsAfterTheNextPollAndReadingItClearsThem() throws Exception {
        // Server messages are deleted first, so the only unread item is the feedback posted next.
        new HttpRequestUtils().delMessageDataAll();
        Map<String, Object> sent = new HashMap<>();
        sent.put("content", "The dark mode is too dark");
        sent.put("contact", "");
        MyPageTestSupport.postWeb(PostFeedbakByWeb.class, sent);
        HomeTabActivity tabs = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        // The 'my' screen is built from the tab's own intent. It is kept as a controller so that
        // it can be paused and resumed later.
        Intent myPage = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("my")).getContentAsIntent();
        ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class, myPage).setup();
        View feedbackDot = my.get().findViewById(R.id.feedback_dot);

        // the polling service, which the tabs start after 6 s, as the system runs it
        Application app = RuntimeEnvironment.getApplication();
        // The one-element array lets the lambda hand the found intent out to the code below.
        Intent[] start = new Intent[1];
        // Each poll takes the next started service. waitFor advances the clock past the tabs' 6 s
        // delay until the polling service's intent turns up.
        HomeTestSupport.waitFor(() -> (start[0] = shadowOf(app).getNextStartedService()) != null
                && MessagePollingService.class.getName().equals(start[0].getComponent().getClassName()));
        // create then startCommand(0, 1) runs the service as the system would, with flags 0 and
        // start id 1.
        Robolectric.buildService(MessagePollingService.class, start[0]).create().startCommand(0, 1);
        HomeTestSupport.waitFor(() -> feedbackDot.getVisibility() == View.VISIBLE);
        // isShowRedDot returns a visibility constant, so VISIBLE means the tabs show their dot as
        // well.
        assertEquals(View.VISIBLE, tabs.isShowRedDot());

        my.get().findViewById(R.id.menu_feed_back_layout).performClick();
        assertEquals(FeedbackChatActivity.class.getName(), shadowOf(my.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming the 'my' screen, as returning from the chat would, makes it update
        // its dot.
        my.pause().resume();
        // The dot becomes INVISIBLE rather than GONE once the feedback is read.
        assertEquals(View.INVISIBLE, feedbackDot.getVisibility());
        // and the server is told that all is read
        HomeTestSupport.waitFor(() -> ((MessageData) new HttpRequestUtils().getMessageData().getData()).getAllCount() == 0);
    }
}
