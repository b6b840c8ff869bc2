package com.brirozo.news.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.fragment.BaseListFragment;

import org.robolectric.Robolectric;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the home screens' tests share: waiting for loads while the clock moves on. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /**
     * The old app's set-up (server, Wi-Fi, fresh database helper), and the home's process-wide
     * managers forgotten, as in a new process (one JVM runs every test).
     */
    public static void setUp() throws Exception {
        com.brirozo.activity.OldAppTestSupport.setUp();
        Class<?>[] singletons = {com.brirozo.manager.SystemManager.class, com.brirozo.manager.ADManager.class,
            com.brirozo.manager.channel.ChannelDataUtils.class, com.brirozo.manager.channel.ChannelDBManager.class,
            com.brirozo.manager.TopChannelManager.class, com.brirozo.manager.UIManager.class,
            com.dd.music.audio.DDAudioManager.class};
        for (Class<?> type : singletons) {
            for (java.lang.reflect.Field f : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Runs the main looper, moving the clock on 50 ms a step (background handlers such as the image
     * loader's batch wait for it), until the condition holds, at most about 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Frames come every 16 ms of the clock, as on a screen (run at once, a list scroller that
        // cannot reach its row would post frames for ever).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The next started service other than the message polling service, which the home's 6 s timer
     * (started with the home's tabs) may start while a later test runs.
     */
    public static Intent nextStartedService() {
        Intent next;
        do {
            next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (next != null && com.brirozo.service.MessagePollingService.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Whether a view under root shows this text. */
    public static boolean shows(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The shown, non-empty texts under view, trimmed, in drawing order. */
    public static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The home tab's screen, as the tab bar starts it. */
    public static HomeActivity openHome() {
        HomeTabActivity tabs = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        Intent home = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("home")).getContentAsIntent();
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    public static BaseListFragment channel(HomeActivity home, String name) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        View nav = home.findViewById(R.id.news_list_navigation);
        List<View> found = new ArrayList<>();
        nav.findViewsWithText((ArrayList<View>) (List<?>) found, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        return (BaseListFragment) ((com.brirozo.news.adapter.MyPagerAdapter) pager.getAdapter()).getFragments().get(pager.getCurrentItem());
    }

    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.brirozo.entry.NewsGroup) {
                titles.add(((com.brirozo.entry.NewsGroup) item).getGroup_data().get(0).getTitle());
            }
        }
        return titles;
    }

    public static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 6, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /**
     * FileProvider keeps the roots it read for an authority for the whole run, while each test has its own storage;
     * UriUtils reads them from the application that ContextUtils kept, which is forgotten too.
     */
    public static void forgetFileProviderRoots() throws Exception {
        com.sdk.ad.base.util.ContextUtils.mAppContext = null;
        com.sdk.ad.base.util.ContextUtils.mHostContext = null;
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
