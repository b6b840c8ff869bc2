package com.brirozo.news.ui;

import static com.brirozo.news.ui.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The ways in from the native app's first screen, on a phone of 360 by 740 dp, by touch: each
 * control is tapped where it shows, so one that has no room, lies off the screen or under another
 * view fails. Robolectric's TabHost draws no tab bar, so each tab's screen starts from its tab. The
 * graphics stay Robolectric's default, as in the other tests: another mode is another sandbox, which
 * would start the replacement server a second time on the same ports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.setUp();
    }

    @Test
    public void eachWayInFromTheStartIsReachedByATouch() throws Exception {
        CoverPageActivity cover = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(CoverPageActivity.DELAY_LOAD_TIME));
        GuidePageActivity guide = (GuidePageActivity) next(cover);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.pager);
        for (int i = 0; i < 2; i++) {
            swipe(pages);
        }
        assertEquals(2, pages.getCurrentItem());
        View last = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            last = pages.getChildAt(i).hasOnClickListeners() ? pages.getChildAt(i) : last;
        }
        tap(last);
        HomeTabActivity tabs = (HomeTabActivity) next(guide);

        HomeActivity home = (HomeActivity) tab(tabs, "home");
        tap(withText(home.findViewById(R.id.news_list_navigation), "本地"));
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        ListView list = ((com.brirozo.news.fragment.BaseListFragment) ((com.brirozo.news.adapter.MyPagerAdapter) pager.getAdapter())
                .getFragments().get(1)).getListView().getListView();
        waitFor(() -> HomeTestSupport.titles(list).size() > 1);
        tap(withText(list, "District school wins the choir prize"));
        NewsDetailActivity article = (NewsDetailActivity) next(home);
        NewsDetailActivityTest.page(article);
        tap(article.findViewById(R.id.detail_collect));
        tap(article.findViewById(R.id.detail_text_size));
        Dialog more = ShadowDialog.getLatestDialog();
        touch(more.findViewById(R.id.news_details_more_font_seek), 0.95f);
        assertEquals(4, com.brirozo.manager.SettingManager.getFontSize(article));
        more.onBackPressed();
        tap(article.findViewById(R.id.comment_edit_layout));
        assertTrue(next(article) instanceof CommentEditActivity);
        tap(article.findViewById(R.id.detail_back));
        assertTrue(article.isFinishing());

        GovCenterMainActivity gov = (GovCenterMainActivity) tab(tabs, "gov");
        tap(gov.findViewById(R.id.right_tab));
        assertEquals(1, ((ViewPager) gov.findViewById(R.id.m_pager)).getCurrentItem());
        tap(gov.findViewById(R.id.left_tab));

        MyActivity my = (MyActivity) tab(tabs, "my");
        tap(my.findViewById(R.id.menu_custom_setting_layout));
        assertTrue(next(my) instanceof SettingActivity);
        tap(my.findViewById(R.id.avatar_name));
        LoginActivity login = (LoginActivity) next(my);
        tap(login.findViewById(R.id.login_name));
        tap(login.findViewById(R.id.login_password));
        tap(login.findViewById(R.id.login_commit));
        assertEquals("请填写手机号或邮箱!", ((TextView) login.findViewById(R.id.login_tips)).getText().toString());
        tap(login.findViewById(R.id.login_register));
        assertTrue(next(login) instanceof PhoneRegisterActivity);
    }

    /** The tab's screen, started as the tab bar starts it. */
    private static Activity tab(HomeTabActivity tabs, String tag) throws Exception {
        return start(shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
    }

    /** The screen that this one started, started in its turn. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(from.getClass().getSimpleName() + " started nothing", intent != null);
        return start(intent);
    }

    /** Starts the screen, lets its loads settle, and checks what it shows. */
    private static Activity start(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        long until = SystemClock.uptimeMillis() + 1000;
        waitFor(() -> SystemClock.uptimeMillis() >= until);
        check(screen.getWindow().getDecorView(), false);
        return screen;
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        return found.get(0);
    }

    /** Taps the middle of what shows of v, and checks that the touch reaches the view that takes it. */
    private static void tap(View v) {
        View target = v;
        while (!target.hasOnClickListeners() && !target.isFocusable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        boolean[] reached = new boolean[1];
        target.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int type) {
                reached[0] |= type == AccessibilityEvent.TYPE_VIEW_CLICKED || type == AccessibilityEvent.TYPE_VIEW_FOCUSED;
            }
        });
        touch(v, 0.5f);
        target.setAccessibilityDelegate(null);
        assertTrue(name(v) + " is not reached by a touch", reached[0] || target.isFocused());
    }

    /** Touches what shows of v, at this fraction of its width, once it has room and lies on the screen. */
    private static void touch(View v, float across) {
        assertTrue(name(v) + " has no room: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        Rect shown = new Rect();
        View root = v.getRootView();
        assertTrue(name(v) + " is off the screen", v.getGlobalVisibleRect(shown)
                && shown.intersect(0, 0, root.getWidth(), root.getHeight()) && !shown.isEmpty());
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        float x = shown.left + shown.width() * across - window[0];
        float y = shown.exactCenterY() - window[1];
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a view in a scrolling list takes the tap once the tap's timeout has passed
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** Each shown view that takes a tap or shows text has room, and lies on the screen unless a scrolling view holds it. */
    private static void check(View v, boolean scrolls) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners() || (v instanceof TextView && ((TextView) v).getText().length() > 0)) {
            assertTrue(name(v) + " has no room: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(name(v) + " is off the screen", scrolls || v.getGlobalVisibleRect(new Rect()));
        }
        if (v instanceof ViewGroup) {
            boolean inner = scrolls || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                    || v instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(((ViewGroup) v).getChildAt(i), inner);
            }
        }
    }

    private static String name(View v) {
        return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
    }

    private static void swipe(View v) {
        Rect shown = new Rect();
        v.getGlobalVisibleRect(shown);
        float y = shown.exactCenterY();
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.right - 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, shown.right - 20 - i * 30, y, 0));
        }
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, shown.right - 320, y, 0));
        // the pager settles as the screen draws its frames
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                v.getRootView().getWidth(), v.getRootView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            v.getRootView().draw(frame);
        }
    }
}
