package com.example.ad_jz;

import static com.dordevel.ffadsdk.FFAdTesting.await;
import static com.dordevel.ffadsdk.FFAdTesting.reported;
import static com.dordevel.ffadsdk.FFAdTesting.viewText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordevel.ffadsdk.FFAdInitConfig;
import com.example.ad_jz.view.ReactJzAdView;
import com.example.ad_jz.view.ReactJzAdViewManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RNJZModuleTest {

    @Test
    public void requestBeforeInitIsRejectedAndAfterInitANativeAdComesAndShows() throws Exception {
        ReplacementServer.start();
        ReactInstanceManager host = new ReactInstanceManager(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new RNJZPackage()));
        host.createReactContextInBackground();
        ReactApplicationContext context = (ReactApplicationContext) host.getCurrentReactContext();
        RNJZModule module = context.getNativeModule(RNJZModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RNJZModule.onActivityCreate(activity);
        List<String> settled = new ArrayList<>();

        module.requestAd(new PromiseImpl(args -> settled.add("resolve " + Arrays.toString(args)),
                args -> settled.add("reject " + Arrays.toString(args))));
        assertEquals(List.of("reject [-1, JZ SDK 未初始化]"), settled);

        RNJZModule.init(RuntimeEnvironment.getApplication());
        await(() -> !FFAdInitConfig.isSupportPlatform("21"));
        module.requestAd(new PromiseImpl(args -> settled.add("resolve " + Arrays.toString(args)),
                args -> settled.add("reject " + Arrays.toString(args))));
        await(() -> settled.size() == 2);
        assertEquals("resolve [true]", settled.get(1));
        assertEquals("Reading glasses for the evening news", RNJZModule.getAdInfo().getTitle());

        ReactJzAdViewManager viewManager = null;
        for (ViewManager m : host.getOrCreateViewManagers(context)) {
            if ("ReactJzAdView".equals(m.getName())) viewManager = (ReactJzAdViewManager) m;
        }
        ReactJzAdView view = viewManager.createView(new ThemedReactContext(context, activity));
        viewManager.receiveCommand(view, ReactJzAdViewManager.COMMAND_requestAd, null);
        assertTrue(viewText(view).contains("Reading glasses for the evening news\nThin frames, sharp print"));
        assertTrue(context.getJSCalls().toString(), context.getJSCalls().toString().contains("JzAdEvent, {type=show}"));
        await(() -> reported("/log/imp", "adid=YOUR_AD_SLOT_ID"));
        assertTrue(reported("/log/imp", "adid=YOUR_AD_SLOT_ID"));
    }
}
