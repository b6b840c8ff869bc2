/*
 * Checks that a push started with no publisher id is refused. With NotifyConfig.publisherId
 * cleared, starting the notify flow and running the service it requests must report
 * publisherid_empty as the only listener callback and post no notification. Each callback is
 * recorded as a string, so the whole sequence is compared in one assertion.
 */
package com.evlelio.sdk.notify.manager;

import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.notify.NotifyConfig;
import com.evlelio.sdk.notify.NotifySdk;
import com.evlelio.sdk.notify.data.NotifyListener;
import com.evlelio.sdk.notify.data.NotifyReceiveState;
import com.evlelio.sdk.notify.data.NotifyShowState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyToolTest {

    @Test
    public void aPushWithoutPublisherIdIsRefusedAsPublisherIdEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The field is static, so it is cleared here rather than left to depend on what an earlier
        // test in the same JVM set.
        NotifyConfig.publisherId = null;
        List<String> told = new ArrayList<>();
        NotifySdk.setNotifyListener(new NotifyListener() {
            public void onNotifyReceiveSuccess() { told.add("received"); }
            public void onNotifyReceiveFail(NotifyReceiveState state) { told.add(String.valueOf(state)); }
            public void onNotifyShowSuccess() { told.add("shown"); }
            public void onNotifyShowFail(NotifyShowState state) { told.add(String.valueOf(state)); }
        });

        // Starting the flow only asks for a service; the next statement creates that BaseService
        // and starts it by hand.
        NotifySdk.startShowNotify(app, false);
        Robolectric.buildService(BaseService.class, com.brirozo.news.ui.HomeTestSupport.nextStartedService()).create().startCommand(0, 1);
        // The callback may come from another thread, so the list is polled until something
        // arrives.
        waitFor(() -> !told.isEmpty());

        // Comparing the whole list checks both the state and that no received or shown callback
        // came before it.
        assertEquals(List.of(String.valueOf(NotifyReceiveState.publisherid_empty)), told);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
