/*
 * Drives a 12590 billing order the way JavaScript would and expects it to be rejected as unpaid.
 * The host activity is created, and the static flag for started third-party libraries is reset by
 * reflection. The libraries are then started through MyRN, React is resumed with an activity, and
 * order(300) is called. After the promise settles, there must be a single rejection with code 402.
 * Its message must hold an order number built from 300 and the stored instance id, and the stored
 * ordinal number must still be 0.
 */
package com.example.cm_12590;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brirozo.mylib.util.SharedPrefsUtil;
import com.brirozo.news.MainActivity;
import com.brirozo.news.MainApplication;
import com.brirozo.news.MyRN;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNCM12590ModuleTest {

    @Test
    public void orderAskedFromJavaScriptEndsUnpaid() throws Exception {
        stubs.server.ReplacementServer.start();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).create();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        ReactContext ctx = manager.getCurrentReactContext();
        // As in a new process, the host's libraries not yet started (one JVM runs every test).
        java.lang.reflect.Field started = MainActivity.class.getDeclaredField("thirdPartyLibsInitialized");
        // The field is static, so the reflective set below passes null as the receiver and changes
        // it for the whole JVM.
        started.setAccessible(true);
        started.set(null, false);
        // JavaScript starts the third-party libraries (12590 billing among them) once the
        // privacy policy is agreed.
        ctx.getNativeModule(MyRN.class).initThirdpartyLibs();
        // Resuming the manager gives React a current activity before the order is placed.
        manager.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        NativeModule module = ctx.getNativeModule(RNCM12590Module.class);

        List<Object> resolved = new ArrayList<>();
        List<Object> rejected = new ArrayList<>();
        ((RNCM12590Module) module).order(300, new PromiseImpl(resolved::add, args -> rejected.add(args[0] + " " + args[1])));
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 seconds, stopping
        // as soon as either list holds an entry.
        for (int i = 0; i < 100 && rejected.isEmpty() && resolved.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("CM_12590", module.getName());
        assertEquals(0, resolved.size());
        assertEquals(1, rejected.size());
        String answer = (String) rejected.get(0);
        assertEquals("402", answer.split(" ")[0]);
        // The order number names the product type and this install; no paid order is counted.
        String instanceId = (String) SharedPrefsUtil.get(app, "CM12590_SPKEY_InstanceId", "");
        // The instance id read from prefs defaults to an empty string. With an id such as abc, the
        // message must contain " 300-abc-".
        assertEquals(true, answer.contains(" 300-" + instanceId + "-"));
        assertEquals(0, SharedPrefsUtil.get(app, "CM12590_SPKEY_OrdinalNumber", 0));
    }
}
