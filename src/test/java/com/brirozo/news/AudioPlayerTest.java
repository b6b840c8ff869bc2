/*
 * Runs the AudioPlayer native module inside the React context that MainApplication's host builds,
 * playing an empty cache file that ShadowMediaPlayer is told lasts a minute. The module is driven
 * through create, play, pause, play, stop and play. The events it sends to JavaScript under
 * "AudioPlayerEvent" are then read from the context's recorded calls as "msg aid" strings to check
 * their order. Idling the main looper lets callbacks posted there run between steps.
 */
package com.brirozo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void localFilePlaysPausesStopsAndPlaysAgain() throws Exception {
        // The shadow player reads no bytes, so an empty file is enough; only its path is
        // registered.
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a1.mp3");
        audio.createNewFile();
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ReactInstanceManager manager = ((MainApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager();
        // The context is read right after, so it is expected to be ready by then.
        manager.createReactContextInBackground();
        ReactContext ctx = manager.getCurrentReactContext();
        AudioPlayer player = ctx.getNativeModule(AudioPlayer.class);

        player.createPlayer();
        // "a1" is the id that comes back as aid in each event.
        player.play(3, "a1", audio.getAbsolutePath(), 1000);
        shadowOf(Looper.getMainLooper()).idle();
        player.pause();
        player.play(3, "a1", audio.getAbsolutePath(), 1000);
        player.stop();
        player.play(3, "a1", audio.getAbsolutePath(), 0);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = new ArrayList<>();
        // For each recorded call, args[0] is the event name and args[1] its payload map.
        for (ReactContext.JSCall call : ctx.getJSCalls()) {
            if ("AudioPlayerEvent".equals(call.args[0])) {
                WritableMap map = (WritableMap) call.args[1];
                // Reduces each event to its msg and aid, e.g. "start a1".
                events.add(map.getString("msg") + " " + map.getString("aid"));
            }
        }
        // A repeated play of the paused item resumes it; after stop, it is prepared again.
        assertEquals("[start a1, pause a1, resume a1, start a1]", events.toString());
    }
}
