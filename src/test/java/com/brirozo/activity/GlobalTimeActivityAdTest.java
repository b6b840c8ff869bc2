/*
 * Robolectric tests of the world-time screen. The ad test resets shared state through
 * OldAppTestSupport and starts the screen. It waits for a FullScreenImageView in the window, then
 * advances the main looper four seconds. Next it runs the service intent the screen started and
 * waits for a notification with the expected ticker text. The menu test only checks, through
 * openMenu, that navigation opens over a blurred background.
 */
package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brirozo.tool.Value;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.base.view.FullScreenImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** The world-time screen shows the SDK's start-up full-screen ad and, four seconds later, a push ad; its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTimeActivityAdTest {

	/**
	 * Depth-first search of the view tree that returns the first FullScreenImageView it finds, or
	 * null if there is none.
	 */
	private static FullScreenImageView fullScreenAd(View root) {
		if (root instanceof FullScreenImageView) {
			return (FullScreenImageView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				FullScreenImageView found = fullScreenAd(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theStartUpAdShowsAndThenANotifyAdReachesTheStatusBar() throws Exception {
		OldAppTestSupport.setUp();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The static ad flag is cleared so the screen does not treat the ad as already loaded.
		Value.isAdLoaded = false;
		ActivityController<GlobalTimeActivity> controller = Robolectric.buildActivity(GlobalTimeActivity.class).setup();
		GlobalTimeActivity screen = controller.get();
		OldAppTestSupport.waitFor(() -> fullScreenAd(screen.getWindow().getDecorView()) != null);
		assertNotNull(fullScreenAd(screen.getWindow().getDecorView()));

		// Advancing the looper clock by four seconds runs the delayed work that starts the push
		// service.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent push = com.brirozo.news.ui.HomeTestSupport.nextStartedService();
		// Robolectric only records started services, so the service is built from that intent and
		// its start command is run by hand with start id 1.
		Robolectric.buildService(BaseService.class, push).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		OldAppTestSupport.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals("今日推送", String.valueOf(shadowOf(nm).getAllNotifications().get(0).tickerText));
		// The activity goes through pause, stop and destroy so its lifecycle ends inside the test.
		controller.pause().stop().destroy();
	}

	@Test
	public void theMenuOpensOverTheBlurredScreen() throws Exception {
		OldAppTestSupport.setUp();
		OldAppTestSupport.openMenu(Robolectric.buildActivity(GlobalTimeActivity.class).setup().get());
	}
}
