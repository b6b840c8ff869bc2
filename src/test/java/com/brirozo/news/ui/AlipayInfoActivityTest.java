/*
 * Drives the binding screen against the ReplacementServer from end to end. The test logs in and
 * confirms through the web controller that no binding exists. It then opens the screen unbound,
 * binds, and checks the started PayActivity. Finally it unbinds and asks the controller again.
 * askBinding blocks on the controller's listener, so each check reads the server's current state
 * and not only what the screen shows.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static com.brirozo.news.ui.MyPageTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brirozo.manager.usercenter.controller.UserCenterResultListener;
import com.brirozo.manager.usercenter.controller.UserCenterWebController;
import com.brirozo.manager.usercenter.entry.UserCenterResult;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AlipayInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        // The controller and the screen both send real requests, so the server is started before
        // each test.
        ReplacementServer.start();
    }

    /** The binding as the gov service page asks for it before opening the screen. */
    private static UserCenterResult askBinding() throws InterruptedException {
        // A one-element array lets the anonymous listener hand its result back to this method.
        // Only onRequestFinish fills it, so a failed request never ends the wait on it.
        UserCenterResult[] answer = new UserCenterResult[1];
        new UserCenterWebController(RuntimeEnvironment.getApplication(), new UserCenterResultListener() {
            public void onRequestStart(String s) {
            }

            public void onRequestFinish(int type, UserCenterResult result) {
                answer[0] = result;
            }

            public void onRequestFail(int type, int code) {
            }
        }).getAlipayInfo();
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void bindsAlipayOpensTheServiceAndUnbinds() throws Exception {
        logIn("13800000001", "wang123");
        // A null expires_in is the condition the test treats as unbound, and it is checked both
        // before binding and after unbinding.
        assertNull(askBinding().getResponseObj().getExpires_in());
        // The state extra 2 is the starting case the assertions below expect, with the bind button
        // available and the login type shown.
        Intent unbound = new Intent(RuntimeEnvironment.getApplication(), AlipayInfoActivity.class).putExtra("state", 2);
        AlipayInfoActivity screen = Robolectric.buildActivity(AlipayInfoActivity.class, unbound).setup().get();
        assertEquals("您当前使用手机账号登录", MyPageTestSupport.text(screen, R.id.type_name));

        // Binding runs asynchronously. The unbind button becoming visible is the signal that it
        // finished, and only then is the started PayActivity intent inspected for the bound user
        // id.
        screen.findViewById(R.id.bind_btn).performClick();
        waitFor(() -> screen.findViewById(R.id.relieve_bind_btn).getVisibility() == View.VISIBLE);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains("alipay_user_id=alipay-user"));

        // Unbinding swaps the buttons back. A fresh askBinding afterwards proves the server-side
        // binding was removed, not just the view.
        screen.findViewById(R.id.relieve_bind_btn).performClick();
        waitFor(() -> screen.findViewById(R.id.bind_btn).getVisibility() == View.VISIBLE);
        assertEquals("解绑成功", MyPageTestSupport.toast());
        assertNull(askBinding().getResponseObj().getExpires_in());
    }
}
