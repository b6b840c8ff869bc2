package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the old app's tests share: the replacement server, a Wi-Fi network, waiting for loads. */
public final class OldAppTestSupport {
	private OldAppTestSupport() {
	}

	/** Starts the server, puts the device on Wi-Fi and forgets the process-wide helpers and state of an earlier test. */
	public static void setUp() throws Exception {
		stubs.server.ReplacementServer.start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Field volley = com.brirozo.tool.VolleyTool.class.getDeclaredField("instance");
		volley.setAccessible(true);
		if (volley.get(null) != null) {
			// an earlier test's request still on its way is not delivered into this one
			((com.brirozo.tool.VolleyTool) volley.get(null)).getmRequestQueue().cancelAll(request -> true);
			((com.brirozo.tool.VolleyTool) volley.get(null)).getmRequestQueue().stop();
		}
		clear(com.brirozo.tool.VolleyTool.class, "instance");
		Field helper = com.j256.ormlite.android.apptools.OpenHelperManager.class.getDeclaredField("helper");
		helper.setAccessible(true);
		if (helper.get(null) != null) {
			((com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper) helper.get(null)).close();
		}
		clear(com.j256.ormlite.android.apptools.OpenHelperManager.class, "helper");
		Field count = com.j256.ormlite.android.apptools.OpenHelperManager.class.getDeclaredField("instanceCount");
		count.setAccessible(true);
		count.setInt(null, 0);
		// The paper source as a new process has it: an earlier test's paper screen was paused, never destroyed.
		com.brirozo.tool.Value.now_source = com.brirozo.tool.Value.paper_source;
		com.brirozo.tool.Value.last_source = "-1";
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** The text of the last toast (the app's toasts carry their own view). */
	public static String toastText() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		return t == null ? null : ((android.widget.TextView) t.getView().findViewById(com.brirozo.news.R.id.message)).getText().toString();
	}

	/** Taps the head banner's menu button: navigation opens over the blurred screen. */
	public static void openMenu(Activity screen) {
		((LinearLayout) screen.findViewById(com.brirozo.news.R.id.headbanner_left)).getChildAt(0).performClick();
		assertEquals(NavigationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		View blur = screen.findViewById(com.brirozo.news.R.id.blur_back_imageview);
		assertEquals(View.VISIBLE, blur.getVisibility());
		assertTrue(blur.getBackground() instanceof BitmapDrawable);
		// the screen's loads, still on their way, are not delivered into a later test
		com.brirozo.tool.VolleyTool.getInstance(screen).getmRequestQueue().cancelAll(request -> true);
	}

	/** Runs the main looper until the condition holds (background loads included), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
