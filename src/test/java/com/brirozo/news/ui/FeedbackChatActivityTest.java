/*
 * Checks the feedback chat against the replacement server. A message typed and sent appears in the
 * chat list, empties the input and is still there when the chat is opened again. A history longer
 * than one page loads its newest ten first and the rest on a pull, each message shown once.
 * Feedback is either sent through the screen or posted with postWeb, using the same map the send
 * controller builds. messages() reads the shown contents back from the list's adapter.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static com.brirozo.news.ui.MyPageTestSupport.postWeb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brirozo.action.web.PostFeedbakByWeb;
import com.brirozo.entry.FeedbackChatItem;
import com.brirozo.news.R;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackChatActivityTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
    }

    /** The messages the chat shows, in order. */
    private static List<String> messages(FeedbackChatActivity chat) {
        // PullToRefreshListView wraps the real ListView, and it is that inner list's adapter that
        // holds the rows.
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.mainList)).getListView();
        ListAdapter adapter = list.getAdapter();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only FeedbackChatItem rows count, so header or other row kinds never show up among
            // the messages.
            if (adapter.getItem(i) instanceof FeedbackChatItem) {
                found.add(((FeedbackChatItem) adapter.getItem(i)).getContent());
            }
        }
        return found;
    }

    @Test
    public void sentFeedbackShowsInTheChatAndAfterReopening() throws Exception {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.menu_feed_back_layout).performClick();
        Intent opened = shadowOf(my).getNextStartedActivity();
        // Built from the intent the 'My' screen started, as a user's tap would open it.
        FeedbackChatActivity chat = Robolectric.buildActivity(FeedbackChatActivity.class, opened).setup().get();

        ((EditText) chat.findViewById(R.id.inputBox)).setText("The font is too small on my phone");
        chat.findViewById(R.id.btnSend).performClick();
        // Sending is asynchronous, and the message shows only once the looper has run the reply.
        waitFor(() -> messages(chat).contains("The font is too small on my phone"));
        // A successful send leaves the input box empty.
        assertEquals("", ((EditText) chat.findViewById(R.id.inputBox)).getText().toString());

        // A second instance from the same intent must load the message from the server and show
        // exactly that one message.
        FeedbackChatActivity again = Robolectric.buildActivity(FeedbackChatActivity.class, opened).setup().get();
        waitFor(() -> messages(again).equals(List.of("The font is too small on my phone")));
    }

    @Test
    public void pullingDownLoadsTheEarlierFeedbackOnce() throws Exception {
        // Twelve messages are posted directly, more than the ten the chat shows at first.
        for (int i = 1; i <= 12; i++) {
            // as the chat's send controller posts it
            Map<String, Object> sent = new HashMap<>();
            sent.put("content", "message " + i);
            sent.put("contact", "");
            postWeb(PostFeedbakByWeb.class, sent);
        }
        FeedbackChatActivity chat = Robolectric.buildActivity(FeedbackChatActivity.class).setup().get();
        // The first load holds the newest ten, messages 3 to 12. So message 12 is among them,
        // while messages 1 and 2 are not.
        waitFor(() -> messages(chat).size() == 10);
        assertTrue(messages(chat).contains("message 12"));
        assertFalse(messages(chat).contains("message 2"));

        ((PullToRefreshListView) chat.findViewById(R.id.mainList)).setRefreshing();
        // Waiting for at least 12 rather than exactly 12 lets a repeated page show up. The two
        // checks below then show that all 12 are distinct and none is repeated.
        waitFor(() -> messages(chat).size() >= 12);
        assertEquals(12, new HashSet<>(messages(chat)).size());
        assertEquals(12, messages(chat).size());
    }
}
