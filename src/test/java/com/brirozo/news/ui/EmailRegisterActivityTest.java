/*
 * Drives email sign-up end to end against the replacement server. The phone sign-up screen's
 * switch link yields the intent that opens the email screen. That form is filled and committed.
 * Once the expected tip text appears, a fresh login screen signs in with the same address and
 * password. The second half relies on the account the first half created, so the steps must run in
 * this order.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static com.brirozo.news.ui.MyPageTestSupport.text;
import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class EmailRegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test so that the screens' requests have the replacement server to
        // answer them.
        ReplacementServer.start();
    }

    @Test
    public void registersByEmailThenLogsIn() throws Exception {
        PhoneRegisterActivity phone = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        phone.findViewById(R.id.register_phone_to_email).performClick();
        // The email screen is built from the intent the phone screen really started, so any extras
        // that screen passes are kept.
        Intent opened = shadowOf(phone).getNextStartedActivity();
        EmailRegisterActivity register = Robolectric.buildActivity(EmailRegisterActivity.class, opened).setup().get();

        ((EditText) register.findViewById(R.id.register_email)).setText("reader@mail.example");
        ((EditText) register.findViewById(R.id.register_password)).setText("read1234");
        ((CheckBox) register.findViewById(R.id.register_cb)).setChecked(true);
        // The form is filled completely before the commit click, with the terms box included. The
        // reply comes asynchronously, hence the wait that follows.
        register.findViewById(R.id.register_commit).performClick();
        // waitFor runs the looper until the tips text under the email layout contains the expected
        // phrase, which marks the registration as done.
        waitFor(() -> text(register, R.id.register_email_layout_tips).contains("邮箱激活"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("reader@mail.example");
        ((EditText) login.findViewById(R.id.login_password)).setText("read1234");
        login.findViewById(R.id.login_commit).performClick();
        // A successful login finishes the screen with RESULT_OK and stores the name, which
        // UserCenterManager reads back.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("reader@mail.example", UserCenterManager.getLoginName(login));
    }
}
