/*
 * Runs UserCenterWebController against the server started by ReplacementServer and queues each
 * listener callback as a pair of type and payload. next() waits for the oldest pair, idling the
 * main looper so callbacks posted there run. It returns the payload as a UserCenterResult, or null
 * when the payload was a failure code. The test asks for a code for a phone number and reads the
 * issued code from UserCenterRoutes.CODES. It then registers first with a code certain to differ,
 * then with the issued one.
 */
package com.brirozo.manager.usercenter.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirozo.manager.usercenter.entry.UserCenterResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;
import stubs.server.UserCenterRoutes;

/** Phone registration as the registration screen runs it: a code to the phone, then the account. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterRegistrationTest {

    /**
     * Each entry is {type, result or code}; next consumes them oldest first.
     */
    private final List<Object[]> answers = new ArrayList<>();

    private final UserCenterResultListener listener = new UserCenterResultListener() {
        // Start notices are ignored; only finish and fail are queued.
        @Override
        public void onRequestStart(String s) {
        }

        @Override
        public void onRequestFinish(int type, UserCenterResult result) {
            answers.add(new Object[] {type, result});
        }

        @Override
        public void onRequestFail(int type, int code) {
            // The code is stored boxed, so next returns null for it and the assertions on that
            // null would throw.
            answers.add(new Object[] {type, code});
        }
    };

    private UserCenterResult next() throws InterruptedException {
        // A ten-second deadline; if nothing arrives, remove(0) throws IndexOutOfBoundsException
        // and the test fails.
        long end = System.currentTimeMillis() + 10_000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the payload is returned; the request type at index 0 is dropped.
        Object answer = answers.remove(0)[1];
        return answer instanceof UserCenterResult ? (UserCenterResult) answer : null;
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSentCodeRegistersThePhone() throws Exception {
        ReplacementServer.start();
        UserCenterWebController controller = new UserCenterWebController(RuntimeEnvironment.getApplication(), listener);

        controller.getVerfyCode("13900000002", 0);
        assertEquals("success", next().getResult());
        // The routes record each issued code under its phone number.
        String code = UserCenterRoutes.CODES.get("13900000002");

        // Picks "111111" when the real code is "000000" and "000000" otherwise, so this code never
        // matches.
        controller.registerByPhone("13900000002", "abc123", code.equals("000000") ? "111111" : "000000");
        UserCenterResult refused = next();
        assertEquals("fail", refused.getResult());
        // The refusal text is the server's error message, compared exactly.
        assertEquals("验证码不正确", refused.getResponseObj().getErrorMsg());

        controller.registerByPhone("13900000002", "abc123", code);
        UserCenterResult registered = next();
        assertEquals("success", registered.getResult());
        // A registered account carries a user id and the phone number as its login name.
        assertNotNull(registered.getResponseObj().getUserId());
        assertEquals("13900000002", registered.getResponseObj().getLoginName());
    }
}
