/*
 * Checks that an event sent from JavaScript with a page name reaches QtTrackAgent with its
 * properties as text, except current_create_date, which keeps its number.
 */
package com.brirozo.news;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.quick.qt.analytics.QtTrackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QtAnalyticsModuleTest {

    @Test
    public void eventFromJavaScriptIsHandedOnWithNumbersAsText() {
        QtAnalyticsModule module = new QtAnalyticsModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        WritableMap props = new WritableNativeMap();
        props.putString("channel", "world");
        props.putDouble("count", 3);
        props.putDouble("ratio", 0.5);
        props.putDouble("current_create_date", 1700000000);
        props.putBoolean("vip", true);

        module.onEventObjectWithPage("article_open", props, "detail");

        // The newest entry is this call's, read by index: 1 is the event id, 2 the property map
        // and 3 the page.
        List<Object[]> received = QtTrackAgent.received();
        Object[] last = received.get(received.size() - 1);
        assertEquals("article_open", last[1]);
        assertEquals("detail", last[3]);
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) last[2];
        assertEquals("world", sent.get("channel"));
        // The double 3 arrives as "3", not "3.0", and 0.5 arrives as "0.5"; current_create_date
        // alone keeps its double, 1700000000 comparing equal to 1.7E9.
        assertEquals("3", sent.get("count"));
        assertEquals("0.5", sent.get("ratio"));
        assertEquals(1.7E9, sent.get("current_create_date"));
        assertEquals("true", sent.get("vip"));
    }
}
