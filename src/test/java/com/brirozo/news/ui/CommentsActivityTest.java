/*
 * Tests the comments screen for article 101. Reading works on the web-rendered list. Posting goes
 * through CommentEditActivity, and the new comment is then seen on a fresh screen. Other tests
 * cover a tapped link routed to LoadingAdWebActivity, a blank comment being rejected, default
 * names in a CommentView row, and a failed load-more with no network. The list renders inside a
 * WebView, so comments() triggers page-finished by hand and reads the last javascript URL the
 * screen loaded.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.entry.Comment;
import com.brirozo.entry.CommentBlock;
import com.brirozo.news.R;
import com.brirozo.news.widget.Comment.CommentView;
import com.brirozo.news.widget.pulltorefreshwebview.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server answers the screen's comment and post requests.
        stubs.server.ReplacementServer.start();
    }

    /** All comments of article 101, opened as the article opens them; returns the page's last script. */
    private static CommentsActivity open() {
        // These extras describe the article the same way the article screen does when it opens
        // comments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("news_id", "101").putExtra("news_title", "City opens the new river bridge")
                .putExtra("tagid", "1").putExtra("news_type", "normal").putExtra("comment_count", "2");
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    private static String comments(CommentsActivity activity) throws InterruptedException {
        WebView web = (WebView) activity.findViewById(R.id.comment_list_act_webview);
        // Robolectric's WebView loads nothing on its own. After confirming the comment page asset
        // was requested, onPageFinished is called by hand to make the screen send its render
        // script.
        assertEquals("file:///android_asset/new_detail/comment.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/new_detail/comment.html");
        // The wait ends when the last loaded URL is the renderNewComment call. The method returns
        // that URL, so callers search the comment data inside the script.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:indexRender.renderNewComment("));
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The comment editor as the comment bar opens it, for the screen's result. */
    private static ShadowActivity.IntentForResult openEditor(CommentsActivity activity) {
        // Tapping the comment bar must start the editor for a result, which is captured here so
        // the test can relay that result later.
        activity.findViewById(R.id.comment_edit_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommentEditActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void readAndPostAComment() throws Exception {
        CommentsActivity activity = open();
        assertTrue(comments(activity).contains("Finally a second bridge!"));

        ShadowActivity.IntentForResult started = openEditor(activity);
        CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText("Walked over it this morning.");
        // Save finishes the editor. Its result code and intent are then passed back with
        // receiveResult, which makes the screen post the comment and show its toast.
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // A newly opened screen fetches the comments again, so the posted text must have reached
        // the server, not just a local list.
        assertTrue(comments(open()).contains("Walked over it this morning."));
    }

    @Test
    public void aLinkInACommentOpensOnTheWebScreenNotOnTheCommentPage() {
        CommentsActivity activity = open();
        WebView web = (WebView) activity.findViewById(R.id.comment_list_act_webview);
        // For a link inside a comment, shouldOverrideUrlLoading returns true and starts
        // LoadingAdWebActivity with the URL in the articleid extra. The WebView's last URL stays
        // the comment page asset.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/a"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingAdWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/a", started.getStringExtra("articleid"));
        assertEquals("file:///android_asset/new_detail/comment.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEmptyCommentShowsTheScreensMessage() {
        ShadowActivity.IntentForResult started = openEditor(open());
        CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText("   ");
        editor.findViewById(R.id.save).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void aCommentAndAReplyWithoutAUserShowTheDefaultName() {
        // the comment list as a topic builds it under its article; a comment and its reply name no user
        String[] replied = new String[1];
        // CommentView is built directly with the screen as its context. The callback only records
        // the replyToId it receives.
        CommentView list = new CommentView(open(), new CommentView.CommentCallback() {
            @Override
            public void replyComments(String articleid, String commentid, String replyToId, String userId, String userName) {
                replied[0] = replyToId;
            }

            @Override
            public void share(String articleid, String commentid, String content, String userName, String shareUrl) {
            }
        }, "101");
        Comment reply = new Comment();
        reply.setComment_id("602");
        reply.setContent("Agreed.");
        CommentBlock comment = new CommentBlock();
        comment.setComment_id("601");
        comment.setContent("A second bridge at last.");
        comment.setReply_comment(new ArrayList<Comment>(Arrays.asList(reply)));
        // Neither the comment nor its reply sets a user name. The row must show the default name
        // and also prefix the reply text with it.
        list.setCommentBlocks(new ArrayList<CommentBlock>(Arrays.asList(comment)));

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("网友", ((TextView) row.findViewById(R.id.answer_from)).getText().toString());
        assertTrue(HomeTestSupport.shows(row, "A second bridge at last.") && HomeTestSupport.shows(row, "网友:Agreed."));
        ((ViewGroup) row.findViewById(R.id.content_lay)).getChildAt(0).performClick();
        assertEquals("602", replied[0]);
    }

    @Test
    public void aLoadMoreWithoutANetworkEndsAsFailed() throws Exception {
        CommentsActivity activity = open();
        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.comment_list_act_pull_layout);
        // A null active network is what makes the load-more fail.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // pulled up well past the footer and let go; the page then asks for more on its script thread
        HomeTestSupport.pull(layout, 1000, 0);
        // loadMore is called on its own HandlerThread, off the main thread, as the page's script
        // would call it. The test then waits for the footer, the layout's third child, to show the
        // failure string.
        HandlerThread script = new HandlerThread("script");
        script.start();
        new Handler(script.getLooper()).post(() -> activity.new ForJsMethods().loadMore("5"));
        String failed = activity.getString(R.string.pull_web_fail);
        waitFor(() -> failed.equals(((TextView) layout.getChildAt(2)).getText().toString()));
        // The thread is stopped once the footer shows the failure, so it does not outlive the
        // test.
        script.quit();
    }
}
