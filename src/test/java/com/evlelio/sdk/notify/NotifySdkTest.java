/*
 * Two Robolectric tests of the push notification flow. The first launches the push demo with
 * publisher id 89 and runs the service the demo asked for by hand. It expects exactly one
 * notification with the server's ticker text, a /pushreq request for publisher 89, and a show
 * report whose path starts with 89-5-. The second posts notification 0 itself and opens the notify
 * browser with the same bundle keys the full-screen picture uses. Once the browser view appears,
 * that notification must still be there.
 */
package com.evlelio.sdk.notify;

import static com.evlelio.sdk.Screens.find;
import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evlelio.FtSdkAndroid4.TestPush;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.notify.view.ActivityAdapterNotifyBrowser;
import com.evlelio.sdk.notify.view.NotifyBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NotifySdkTest {

    @Test
    public void thePushDemoPutsTheServersAdInTheStatusBar() throws Exception {
        ReplacementServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(TestPush.class, new Intent().putExtra("pid", "89")).setup();
        // The demo only asks for a service, and Robolectric does not run started services by
        // itself. The test reads that intent and builds the named BaseService subclass from its
        // class name.
        Intent service = com.brirozo.news.ui.HomeTestSupport.nextStartedService();
        Class<? extends BaseService> type = Class.forName(service.getComponent().getClassName()).asSubclass(BaseService.class);
        // The service is created and then given flags 0 and start id 1, the order Android uses
        // when it first starts a service.
        Robolectric.buildService(type, service).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // Exactly one notification is required, so a push that posted a second notification would
        // fail here.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("今日推送", String.valueOf(shown.tickerText));
        assertTrue(EvlelioRoutes.requests().stream().anyMatch(r -> r.startsWith("/pushreq?") && r.contains("publisherid=89")));
        waitFor(() -> EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/show/89-5-")));
        assertTrue(EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/show/89-5-")));
    }

    @Test
    public void theBrowserOpenedFromTheFullScreenPictureLeavesTheAppsNotificationZeroAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is posted before the browser opens. The count check at the end then shows
        // whether opening the browser removed it.
        nm.notify(0, new Notification());
        // as NotifyFullScreenImageView opens it: a url and a click stat, no notification id
        Bundle data = new Bundle();
        data.putString(ActivityAdapterNotifyBrowser.urlKey, "http://" + EvlelioRoutes.HOST + "/page/89-10-0");
        data.putString(ActivityAdapterNotifyBrowser.clickStatKey, "http://" + EvlelioRoutes.HOST + "/stat/click/89-10-0");
        // The browser screen is a BaseActivity started with an intent built by
        // BaseActivity.getIntentToActivity, naming ActivityAdapterNotifyBrowser and carrying the
        // bundle above.
        BaseActivity browser = Robolectric.buildActivity(BaseActivity.class,
                BaseActivity.getIntentToActivity(app, data, ActivityAdapterNotifyBrowser.class, 0)).setup().get();
        waitFor(() -> find(browser.getWindow().getDecorView(), NotifyBrowser.class) != null);

        // Still one notification: the one posted above survived the browser opening.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
