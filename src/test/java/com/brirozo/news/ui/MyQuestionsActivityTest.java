/*
 * Checks that MyQuestionsActivity lists only questions from the signed-in user. After logging in,
 * it posts a question through PostAskByWeb with the user id and device id, just as the ask screen
 * does. It waits for the server's answer and then expects exactly that one question in the list.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static com.brirozo.news.ui.MyPageTestSupport.logIn;
import static com.brirozo.news.ui.MyPageTestSupport.postWeb;
import static org.junit.Assert.assertEquals;

import com.brirozo.action.web.PostAskByWeb;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.utils.DeviceParameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MyQuestionsActivityTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void showsOnlyTheQuestionsIAsked() throws Exception {
        // The question must be tied to a signed-in account, so the login comes first and the user
        // id below is read from it.
        logIn("13800000001", "wang123");
        // the question as the ask screen sends it
        Map<String, Object> ask = new HashMap<>();
        ask.put("title", "When does the bridge reopen?");
        ask.put("questionContent", "The bridge on Main Street has been closed for a month.");
        ask.put("userId", UserCenterManager.getUserId(RuntimeEnvironment.getApplication()));
        ask.put("udid", DeviceParameter.getUUID());
        // postWeb returns only once onFinish has run, so the question is stored before the list
        // screen asks for it.
        postWeb(PostAskByWeb.class, ask);

        MyQuestionsActivity questions = Robolectric.buildActivity(MyQuestionsActivity.class).setup().get();
        // The list fills asynchronously; the wait ends at the first row, and the exact count of
        // one is asserted afterwards.
        waitFor(() -> questions.getAdapter().getCount() > 0);
        assertEquals(1, questions.getAdapter().getCount());
        assertEquals("When does the bridge reopen?", questions.getAdapter().getItem(0).getTitle());
    }
}
