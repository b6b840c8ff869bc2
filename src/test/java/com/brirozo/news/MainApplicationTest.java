/*
 * Builds the React context from MainApplication's host, requires three named native modules to be
 * registered, and calls MyRN. Its constants are read directly, and getSystemInfo answers through a
 * PromiseImpl whose resolve and reject both append their first argument to one list. The network
 * checks depend on the emulated device's connection, reported as 2 in the constants and "2G" in
 * the system info.
 */
package com.brirozo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.example.cm_12590.RNCM12590Module;
import com.example.mm_iap.RNIAPModule;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The host's part: the packages come from MainApplication and a module is called as JavaScript would. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void hostCreatesEveryPackageAndJavaScriptCallsMyRN() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        // The context is read right after, so it is expected to be ready by then.
        manager.createReactContextInBackground();
        ReactContext ctx = manager.getCurrentReactContext();
        assertNotNull(ctx.getNativeModule(RNIAPModule.class));
        assertNotNull(ctx.getNativeModule(RNCM12590Module.class));
        assertNotNull(ctx.getNativeModule(AudioPlayer.class));

        MyRN myRN = ctx.getNativeModule(MyRN.class);
        Map<String, Object> constants = myRN.getConstants();
        // The expected values are those of the test environment: false and an empty string.
        assertEquals(false, constants.get("HarmonyOS"));
        assertEquals("", constants.get("UmengChannel"));
        List<Object> answers = new ArrayList<>();
        // Resolve and reject share one list, so a rejection would surface as a failed cast on the
        // next line rather than a clear message.
        myRN.getSystemInfo(new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0])));

        WritableMap info = (WritableMap) answers.get(0);
        // Robolectric's device is on a 2G mobile network.
        assertEquals(2, constants.get("ConnectType"));
        assertEquals("2G", info.getString("internet_type"));
        // Only presence is checked, since the value depends on the emulated display.
        assertNotNull(info.getString("resolution"));
    }
}
