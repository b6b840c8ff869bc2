/*
 * Runs one poll of MessagePollingService end to end against ReplacementServer. One comment is put
 * on the server and the MessageReceiver is registered. The service is then started by hand, and
 * the test checks the stored comment and total counts and the alarm set for the next poll.
 */
package com.brirozo.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;

import com.brirozo.http.HttpRequestUtils;
import com.brirozo.manager.message.MessageDBManager;
import com.brirozo.manager.message.MessageDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.server.ReplacementServer;

/**
 * The red-dot polling: the service asks the server for what is new, broadcasts the counts to the
 * app's receiver, which stores them, and asks for its next start a minute later.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePollingServiceTest {

    @Test
    public void aNewCommentReachesTheStoredCountsAndTheNextPollIsSet() throws Exception {
        // Starts the stub server; the next calls clear its message data so the counts below come
        // only from this comment.
        ReplacementServer.start();
        HttpRequestUtils server = new HttpRequestUtils();
        server.delMessageDataAll();
        server.submitComment("105", "", "", "A third bridge next?", "", "1", "1", null);

        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The receiver is an inner class of the MessageDataUtils singleton, so it is built on that
        // instance; it is registered before the service runs so the counts broadcast can reach it.
        activity.registerReceiver(MessageDataUtils.getInstance().new MessageReceiver(activity),
                new IntentFilter(MessageDataUtils.MessageReceiver.ACTION), Context.RECEIVER_NOT_EXPORTED);
        // Under Robolectric startService only records the intent; the test takes it from the
        // shadow application and creates and starts the service with it itself.
        MessageDataUtils.getInstance().startService(activity);
        Intent start = shadowOf(app).getNextStartedService();
        MessagePollingService service = Robolectric.buildService(MessagePollingService.class, start).create().get();
        service.onStartCommand(start, 0, 1);

        AlarmManager alarms = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        // The poll completes asynchronously, so this loop waits up to 500 × 10 ms = 5 s for the
        // next alarm to appear.
        for (int i = 0; i < 500 && shadowOf(alarms).peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(10);
        }
        // Idling the main looper delivers the broadcast, letting the receiver store the counts
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MessageDataUtils.getInstance().getMessageDisplay(MessageDBManager.MSG_COMMENT));
        assertEquals(1, MessageDataUtils.getInstance().getMessageDisplay(MessageDBManager.MSG_ALL));

        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm is expected one minute from now, within a 1 s tolerance for the time the poll
        // took.
        assertEquals(60 * 1000L, next.getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000L);
        // The alarm's PendingIntent must start this same service again.
        assertEquals(MessagePollingService.class.getName(),
                shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
    }
}
