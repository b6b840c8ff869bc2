/*
 * Checks the lock-screen player path: with enableLockScreenPlayer(true), a screen-off broadcast
 * handled by ScreenReceiver must start LockActivity. The started intent then builds the activity,
 * and updateUI on the module must show in its title and duration views. The three control buttons
 * must carry GradientDrawables of distinct colours. A click on next must reach JavaScript as an
 * "Action_LockActivityPlayer" event with action "next".
 */
package com.brirozo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.news.receiver.ScreenReceiver;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @Test
    public void screenOffOpensThePlayerThatShowsTheTrackAndSendsButtons() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactContext ctx = manager.getCurrentReactContext();
        AudioPlayer player = ctx.getNativeModule(AudioPlayer.class);

        // Set before the screen-off broadcast the receiver handles.
        player.enableLockScreenPlayer(true);
        // OnReceive is called directly with the app as context, so no system broadcast is
        // involved.
        new ScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        // A null here, meaning nothing was started, fails on getComponent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());

        // Built from the very intent the receiver started; setup runs it through create, start and
        // resume.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        player.updateUI("Morning news", "03:20", true);
        // Idling lets a UI update posted to the main thread run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Morning news", ((TextView) lock.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("03:20", ((TextView) lock.findViewById(R.id.tv_duration)).getText().toString());

        // Previous, play and next each look different.
        Set<Integer> colours = new HashSet<>();
        for (int id : new int[]{R.id.btn_prev, R.id.btn_play, R.id.btn_next}) {
            // Assumes each button's image is a GradientDrawable and takes the default colour of
            // its ColorStateList.
            colours.add(((GradientDrawable) ((ImageView) lock.findViewById(id)).getDrawable()).getColor().getDefaultColor());
        }
        // Three entries in the set means no two buttons share a colour.
        assertEquals(3, colours.size());

        // The click is handled at once, so its event is the last recorded JS call.
        lock.findViewById(R.id.btn_next).performClick();
        List<ReactContext.JSCall> calls = ctx.getJSCalls();
        ReactContext.JSCall last = calls.get(calls.size() - 1);
        assertEquals("Action_LockActivityPlayer", last.args[0]);
        assertEquals("next", ((WritableMap) last.args[1]).getString("action"));
    }
}
