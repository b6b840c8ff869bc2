/*
 * Runs a NetTaskBase subclass with a Callback that records which outcome arrives. ChannelTask
 * posts a channel id to an address and parses the answer, returning null when anything throws. The
 * test takes the network away through the ConnectivityManager shadow and checks that the offline
 * outcome arrives while doInBackground never runs.
 */
package com.brirozo.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.brirozo.entry.Result;
import com.brirozo.manager.parser.json.NewsGroupResultJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The background task of the HTTP layer as its subclasses (NetTask) use it: a request's answer is
 * unwrapped into its data and result, no answer is a failure, and without network nothing is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTaskBaseTest {

    /**
     * Each of the three outcomes sets its own flag and done, which await polls for.
     */
    static class Callback implements NetCallBack {
        Object data;
        Result result;
        boolean failed;
        boolean offline;
        boolean done;

        @Override public void onSuccess(int tag, Object object, Result r) { data = object; result = r; done = true; }
        @Override public void onFailure(int tag, Throwable t, Result r) { failed = true; done = true; }
        @Override public void onNetworkUnavailable(int tag) { offline = true; done = true; }

        /**
         * Runs the main looper and sleeps in turn, up to 400 rounds of 10 ms, about four seconds;
         * it returns at the first outcome, or after the last round with no outcome, leaving the
         * asserts to fail.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 400 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    /** Asks for a news channel's page, as NetTask's tags do. */
    static class ChannelTask extends NetTaskBase {
        /**
         * Set on entry to doInBackground, so it shows whether a request was ever attempted.
         */
        boolean asked;

        ChannelTask(Context context, NetCallBack callBack) {
            // Tag 17 is passed to the base class and back to every callback.
            super(17, context, callBack);
        }

        @Override
        protected Object doInBackground(Object... params) {
            asked = true;
            try {
                Map<String, String> request = new HashMap<String, String>();
                // params[0] is the channel id sent as "categoryid", and params[1] is the address
                // it is posted to.
                request.put("categoryid", (String) params[0]);
                return new NewsGroupResultJsonParser().getObject(new HttpBot().post((String) params[1], request));
            } catch (Exception e) {
                // Any failure, in the request or in parsing, is returned as no result.
                return null;
            }
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutNetworkNothingIsAsked() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info is what the base class checks before it asks.
        shadowOf(cm).setActiveNetworkInfo(null);
        Callback callback = new Callback();
        ChannelTask task = new ChannelTask(context, callback);
        task.execute("2", "http://newsapi.news-app.example/content/getlist");
        callback.await();
        assertTrue(callback.offline);
        // doInBackground never ran, so no request was sent.
        assertFalse(task.asked);
    }
}
