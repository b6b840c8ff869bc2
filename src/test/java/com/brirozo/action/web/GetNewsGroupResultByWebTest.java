/*
 * Robolectric tests that run GetNewsGroupResultByWeb through ActionController against a local
 * replacement server. The first test checks the page that comes back, saves it with
 * SaveNewsGroupResultByFile and reads it back with GetNewsGroupResultByFile. The second test
 * removes the network and expects the network failure code. Listener records whichever callback
 * arrives, and await pumps the main looper until one does.
 */
package com.brirozo.action.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.brirozo.action.file.GetNewsGroupResultByFile;
import com.brirozo.action.file.SaveNewsGroupResultByFile;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ReplacementServer;

/** A news channel's pages from the server, kept in the file cache and read back from it. */
@RunWith(RobolectricTestRunner.class)
public class GetNewsGroupResultByWebTest {

    /**
     * Each field stays null until its callback fires, so a test can tell success, failure and the
     * has-more flag apart.
     */
    static class Listener implements IResultListener {
        Map<String, Object> result;
        Integer fail;
        Boolean hasMore;

        @Override public void isHasMoreData(boolean hasMoreData) { hasMore = hasMoreData; }
        @Override public void onFinish(Map<String, Object> resultParams) { result = resultParams; }
        @Override public void onFail(int errorType) { fail = errorType; }
        @Override public void onStart() { }

        Listener await() throws InterruptedException {
            // At most 400 rounds of idling the main looper and sleeping 10 ms, about 4 s in all,
            // so that work posted to the main looper gets delivered. On timeout it returns with
            // both result and fail still null.
            for (int i = 0; i < 400 && result == null && fail == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server starts before each test so that postWeb's requests get an answer.
        ReplacementServer.start();
    }

    /**
     * Parameters for channel 3's news page. maxid is the only value that differs between calls.
     */
    private static Map<String, Object> page(String maxid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", "channel_3");
        params.put("path_dir", "news");
        params.put("categoryid", "3");
        params.put("maxid", maxid);
        params.put("sinceid", "");
        params.put("time_request", "0");
        return params;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Map<String, Object> result) {
        List<String> ids = new ArrayList<String>();
        // Each group is represented by its first item's id. The cast expects a List<NewsGroup>
        // stored under "data".
        for (NewsGroup group : (List<NewsGroup>) result.get("data")) {
            ids.add(group.getGroup_data().get(0).getId());
        }
        return ids;
    }

    @Test
    public void aPageIsFetchedKeptAndReadBackFromFile() throws Exception {
        Listener first = new Listener();
        ActionController.postWeb(context, GetNewsGroupResultByWeb.class, page(""), first);
        first.await();
        List<String> firstIds = ids(first.result);
        // The replacement server's channel page holds one group and reports no further page.
        assertEquals(1, firstIds.size());
        assertFalse(first.hasMore);
        first.result.put("isMore", false);
        new SaveNewsGroupResultByFile().execute(context, first.result, null);

        Listener older = new Listener();
        // Asking past the only id yields no data, which arrives through onFail with the
        // success-empty code rather than through onFinish.
        ActionController.postWeb(context, GetNewsGroupResultByWeb.class, page(firstIds.get(0)), older);
        older.await();
        assertEquals(Integer.valueOf(IResultListener.RESULT_SUCCESS_EMPTY_DATA), older.fail);

        Listener file = new Listener();
        Map<String, Object> read = new HashMap<String, Object>();
        read.put("key", "channel_3");
        read.put("path_dir", "news");
        // The file result is checked without await, so postFile must have set it by the time it
        // returns.
        ActionController.postFile(context, GetNewsGroupResultByFile.class, read, file);
        assertEquals(firstIds, ids(file.result));
    }

    @Test
    public void withoutNetworkTheChannelFailsWithTheNetworkCode() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Listener listener = new Listener();
        ActionController.postWeb(context, GetNewsGroupResultByWeb.class, page(""), listener);
        // Also checked without await: the no-network failure arrives before postWeb returns.
        assertEquals(Integer.valueOf(IResultListener.RESULT_FAIL_NETWORK), listener.fail);
    }
}
