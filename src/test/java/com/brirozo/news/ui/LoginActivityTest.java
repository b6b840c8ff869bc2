/*
 * Checks that the login screen refuses two bad inputs with the message in login_tips and stays
 * open. An empty name is rejected at once on the screen itself. A known number with the wrong
 * password is refused only after the server answers, and leaves the user signed out.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static com.brirozo.news.ui.MyPageTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test so the login request below gets an answer.
        ReplacementServer.start();
    }

    @Test
    public void anEmptyNameAndAWrongPasswordAreRefusedWithTheScreensMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_password)).setText("wang123");
        // Only the password is filled in, so the empty name is caught at once; the tip asking for
        // a phone number or email is checked without waiting.
        login.findViewById(R.id.login_commit).performClick();
        assertEquals("请填写手机号或邮箱!", text(login, R.id.login_tips));

        ((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("wang999");
        login.findViewById(R.id.login_commit).performClick();
        // The wrong-password answer arrives asynchronously, so the test waits for "密码错误" rather
        // than asserting right away.
        waitFor(() -> "密码错误".equals(text(login, R.id.login_tips)));
        assertFalse(login.isFinishing());
        // A refused login must leave no session behind as well as keep the screen open.
        assertFalse(UserCenterManager.isLogined(login));
    }
}
