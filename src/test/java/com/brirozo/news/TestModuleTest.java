/*
 * Checks that TestModule, given a React context, passes the test broadcast on to JavaScript only
 * while its host is resumed: the broadcast sent before onHostPause is forwarded, the one sent
 * after is not.
 */
package com.brirozo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestModuleTest {

    @Test
    public void testBroadcastIsForwardedOnlyWhileTheHostIsResumed() {
        ReactApplicationContext ctx = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        new TestModule(ctx);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ctx.onHostResume(host);
        send("hello");
        ctx.onHostPause();
        send("while paused");

        List<ReactContext.JSCall> calls = ctx.getJSCalls();
        // Only the first broadcast arrives, as event "hq_test_msg" with the message in the map
        // under testKey.
        assertEquals(1, calls.size());
        assertEquals("hq_test_msg", calls.get(0).args[0]);
        assertEquals("hello", ((WritableMap) calls.get(0).args[1]).getString("testKey"));
    }

    private static void send(String msg) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.brirozo.news.test").putExtra("testKey", msg));
        // Idling the main looper delivers the broadcast before the next step changes the host's
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
