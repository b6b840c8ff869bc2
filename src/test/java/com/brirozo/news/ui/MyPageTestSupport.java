package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.controller.BaseAction;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.news.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** What the my-page tests share: the text the user reads and the screen opened next. */
final class MyPageTestSupport {
    private MyPageTestSupport() {
    }

    /** Posts as the app's controllers do, and waits for the server's answer. */
    static void postWeb(Class<? extends BaseAction> action, Map<String, Object> params) throws InterruptedException {
        boolean[] done = new boolean[1];
        ActionController.postWeb(RuntimeEnvironment.getApplication(), action, params, new IResultListener() {
            public void isHasMoreData(boolean more) {
            }

            public void onFinish(Map<String, Object> result) {
                done[0] = true;
            }

            public void onFail(int error) {
            }

            public void onStart() {
            }
        });
        waitFor(() -> done[0]);
    }

    /** The text of a view of the screen. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast: MActivity's own toast view, else a plain toast's text. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null && t.getView().findViewById(R.id.tip_one_btn_dialog_msg) != null) {
            return ((TextView) t.getView().findViewById(R.id.tip_one_btn_dialog_msg)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the given time pass on the main looper (delayed closes). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs in on the sign-in screen, as the my page's login link leads there. */
    static void logIn(String name, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_commit).performClick();
        waitFor(login::isFinishing);
    }

    /** Clicks the view of the tree that shows the text. */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** A tap on the view: the view itself or the nearest clickable view it lies in takes it. */
    static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The screen started next, by class name. */
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
