/*
 * Covers phone registration and WeChat login on PhoneRegisterActivity. The first test reaches the
 * screen from the login screen's register link and asks for a code. It fills in the code the
 * server recorded for that number, commits, and signs off. It then logs in again with the new
 * credentials. The second test finishes through the WeChat button alone. Each path is checked
 * through the result code and the user data UserCenterManager keeps.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static com.brirozo.news.ui.MyPageTestSupport.pass;
import static com.brirozo.news.ui.MyPageTestSupport.text;
import static com.brirozo.news.ui.MyPageTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;
import stubs.server.UserCenterRoutes;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void registersByPhoneWithTheSentCodeThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        // Built from the intent the login screen started, so the register screen opens as the link
        // launches it.
        PhoneRegisterActivity register = Robolectric.buildActivity(PhoneRegisterActivity.class, opened).setup().get();

        ((EditText) register.findViewById(R.id.register_phone)).setText("13900000007");
        register.findViewById(R.id.register_message).performClick();
        // The code request is answered asynchronously; the tip text confirms that the code was
        // sent before it is read.
        waitFor(() -> "验证码发送成功".equals(text(register, R.id.register_phone_layout_tips)));
        ((EditText) register.findViewById(R.id.register_phone_message)).setText(UserCenterRoutes.CODES.get("13900000007"));
        ((EditText) register.findViewById(R.id.register_phone_password)).setText("abc123");
        ((CheckBox) register.findViewById(R.id.register_phone_cb)).setChecked(true);
        register.findViewById(R.id.register_phone_commit).performClick();
        // The success message is read through toast(), which also covers the app's own toast
        // layout.
        waitFor(() -> "注册成功".equals(toast()));
        // The screen closes after a delay, so two seconds of main-looper time pass before
        // isFinishing is checked.
        pass(2000);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Signs off, so the login below starts without a session and must succeed with the new
        // password.
        UserCenterManager.logOff(login);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.login_name)).setText("13900000007");
        ((EditText) again.findViewById(R.id.login_password)).setText("abc123");
        again.findViewById(R.id.login_commit).performClick();
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals("13900000007", UserCenterManager.getLoginName(again));
        // The user type depends on how the account signed in: a phone account gives "2" here,
        // while the WeChat test expects "5".
        assertEquals("2", UserCenterManager.getUserType(again));
    }

    @Test
    public void logsInThroughWeChat() throws Exception {
        PhoneRegisterActivity register = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        // The WeChat button alone must sign in, close the screen with RESULT_OK and store the
        // account's name and type.
        register.findViewById(R.id.login_wechat).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("5", UserCenterManager.getUserType(register));
        assertEquals("Wechat", UserCenterManager.getUserName(register));
    }
}
