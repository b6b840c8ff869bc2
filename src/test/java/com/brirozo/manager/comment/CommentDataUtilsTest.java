/*
 * Runs CommentDataUtils against the server started before each test and records its callbacks in a
 * Calls instance, which serves as both the network callback and the submission listener. Each test
 * calls the singleton from getInstance. It then uses Calls.await to idle the Robolectric main
 * looper until the expected number of callbacks is in, so answers posted to the main thread get
 * delivered. The first test expects a repeated fetch to answer at once with the kept comments and
 * then again from the network. The second expects a refused submission to fail once and an
 * accepted one to appear in a later fetch.
 */
package com.brirozo.manager.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.brirozo.entry.Comment;
import com.brirozo.entry.CommentData;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;

/**
 * An article's comments and a new comment through NetTask's comment tags: the answer is unwrapped
 * into its data and result, and a refused comment is reported once, with the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDataUtilsTest {

    /** Every callback in arrival order: "ok" with the data, "fail", "offline". */
    static class Calls implements NetCallBack, OnSubmitCommentListener {
        /**
         * Labels in arrival order; await compares its size with the count it waits for, and the
         * tests compare the whole list, so an extra callback fails them.
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * One entry per onSuccess only; a submit success adds a label but no data, so indexes
         * match only while fetches alone are recorded.
         */
        final List<Object> data = new ArrayList<Object>();
        /**
         * Holds just the most recent Result, overwritten by every callback except
         * onNetworkUnavailable; it stays null when a success passes null, which the second fetch
         * relies on.
         */
        Result result;

        /**
         * The tag is ignored by all three network methods, so one Calls can only tell calls apart
         * by order.
         */
        @Override public void onSuccess(int tag, Object object, Result r) { calls.add("ok"); data.add(object); result = r; }
        @Override public void onFailure(int tag, Throwable t, Result r) { calls.add("fail"); result = r; }
        @Override public void onNetworkUnavailable(int tag) { calls.add("offline"); }

        /**
         * Only the Result is kept; the echoed comment fields are not checked.
         */
        @Override
        public void onSubmitCommentSuccess(Result r, String articleid, String commentid, String repcommentid,
                String content, String replyuserid, String replyuserName, String categoryid, String articleType, String floor) {
            calls.add("ok");
            result = r;
        }

        @Override
        public void onSubmitCommentFail(Result r, String articleid, String commentid, String repcommentid,
                String content, String replyuserid, String replyuserName, String categoryid, String articleType, String floor) {
            calls.add("fail");
            result = r;
        }

        /** Waits until n callbacks arrived, then a little longer for any extra one. */
        Calls await(int n) throws InterruptedException {
            // At most 1000 rounds of about 10 ms, roughly ten seconds; on timeout it returns
            // without failing, and the assertions that follow report the missing calls.
            for (int i = 0; i < 1000 && calls.size() < n; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The extra wait and last idle give a late duplicate callback the chance to land, so a
            // check such as "reported once" can see it.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the requests have a server to answer them.
        ReplacementServer.start();
    }

    /**
     * Casts the success data to CommentData and lists the contents in order; any other data type
     * throws ClassCastException.
     */
    private static List<String> texts(Object data) {
        List<String> texts = new ArrayList<String>();
        for (Comment c : ((CommentData) data).getComments()) {
            texts.add(c.getContent());
        }
        return texts;
    }

    @Test
    public void commentsArriveUnwrappedAndAreKeptForTheNextVisit() throws Exception {
        Calls first = new Calls();
        // Requests the comments of article "101"; the second fetch repeats exactly these arguments
        // so it can be served from what this one kept.
        CommentDataUtils.getInstance(context).getCommentData(1, "101", "", 20, false, true, first);
        first.await(1);
        assertEquals(List.of("ok"), first.calls);
        List<String> texts = texts(first.data.get(0));
        // Only the last two texts are compared, so other comments before them do not affect the
        // check.
        assertEquals(List.of("The old one is always full.", "Finally a second bridge!"), texts.subList(texts.size() - 2, texts.size()));
        // Error code 0 in the unwrapped Result marks a successful answer.
        assertEquals(Integer.valueOf(0), first.result.getErrorCode());

        Calls again = new Calls();
        CommentDataUtils.getInstance(context).getCommentData(1, "101", "", 20, false, true, again);
        // This is read before any waiting, so the data must already have been delivered inside
        // getCommentData itself, equal to the first answer.
        assertEquals(texts(first.data.get(0)), texts(again.data.get(0)));
        // A null Result is what tells the kept copy apart from a network answer.
        assertEquals(null, again.result);
        // Waits for two because the immediate "ok" already counts as one; the second is the
        // network answer.
        again.await(2);
        assertEquals(List.of("ok", "ok"), again.calls);
    }

    @Test
    public void aRefusedCommentIsReportedOnceWithTheServersReason() throws Exception {
        Calls calls = new Calls();
        // The content is only spaces, which the server refuses with the reason checked below.
        CommentDataUtils.getInstance(context).submitComment("101", "", "", "  ", "", "", "1", null, "1", "1", calls);
        calls.await(1);
        assertEquals(List.of("fail"), calls.calls);
        // The server's reason arrives through the Result's errorMsg.
        assertEquals("empty comment", calls.result.getErrorMsg());

        Calls posted = new Calls();
        // Same arguments as the refused call, but with real text.
        CommentDataUtils.getInstance(context).submitComment("101", "", "", "Two bridges at last", "", "", "1", null, "1", "1", posted);
        posted.await(1);
        assertEquals(List.of("ok"), posted.calls);
        Calls list = new Calls();
        CommentDataUtils.getInstance(context).getCommentData(1, "101", "", 20, false, false, list);
        list.await(1);
        // Checks membership only, since the position of the new comment in the list is not
        // asserted.
        assertTrue(texts(list.data.get(0)).contains("Two bridges at last"));
    }
}
