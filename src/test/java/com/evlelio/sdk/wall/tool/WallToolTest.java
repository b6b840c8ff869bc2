/*
 * Checks that showOfferWall starts no activity from the host screen when the publisher id is null
 * in OfferConfig and empty through OfferSdk.
 */
package com.evlelio.sdk.wall.tool;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.evlelio.FtSdkAndroid4.FtSdkAndroid4;
import com.evlelio.sdk.wall.OfferConfig;
import com.evlelio.sdk.wall.OfferSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallToolTest {

    @Test
    public void theOfferWallDoesNotOpenWithoutPublisherId() {
        FtSdkAndroid4 screen = Robolectric.buildActivity(FtSdkAndroid4.class).setup().get();
        // Both the static config field and the setter are cleared, so neither a leftover value nor
        // a null check alone can let the wall open.
        OfferConfig.publisherId = null;
        OfferSdk.setPublisherId("");

        OfferSdk.showOfferWall(screen, 2);

        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
