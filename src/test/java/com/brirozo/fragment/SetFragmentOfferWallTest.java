/*
 * Starts the stub server, opens the general settings page and clicks the "recommended apps" row,
 * then builds the activity that click started and checks the offer wall it shows. The row's
 * position is found by key in the preference screen's root adapter instead of being assumed. The
 * wall is reached by searching the decor view for its list and first category tab, and the stub
 * server's request log confirms the wall was asked for with the app's wall publisher id.
 */
package com.brirozo.fragment;

import static com.evlelio.sdk.Screens.find;
import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brirozo.activity.SetActivity;
import com.brirozo.news.R;
import com.brirozo.tool.Value;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.wall.view.WallSelectTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

/** "Recommended apps" in the settings opens the evlelio offer wall with its categories and rows. */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentOfferWallTest {

    @Test
    public void recommendedAppsOpensTheOfferWall() throws Exception {
        // The ad SDK's requests are served by the stub server, which must be running before the
        // wall loads.
        ReplacementServer.start();
        // The "set" extra selects the general settings page.
        Intent open = new Intent().putExtra("set", RuntimeEnvironment.getApplication().getString(R.string.pref_header_general));
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, open).setup().get();
        SetFragment fragment = (SetFragment) settings.getFragmentManager().findFragmentById(R.id.set_main);
        ListView prefs = fragment.getView().findViewById(android.R.id.list);
        ListAdapter rows = fragment.getPreferenceScreen().getRootAdapter();
        // The row is found by its preference key, so the test still works if the rows move.
        for (int i = 0; i < rows.getCount(); i++) {
            if ("pref_title_recommend".equals(((Preference) rows.getItem(i)).getKey())) {
                // The click goes through the ListView so the preference's own click handling runs.
                prefs.performItemClick(null, i, i);
            }
        }

        Intent opened = shadowOf(settings).getNextStartedActivity();
        // The class comes from the recorded intent, since the wall's activity belongs to the SDK;
        // asSubclass makes a wrong class fail here.
        Activity wall = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(BaseActivity.class),
                opened).setup().get();
        // The wall's list appears and gets its adapter only after its data loads.
        waitFor(() -> find(wall.getWindow().getDecorView(), ListView.class) != null
                && find(wall.getWindow().getDecorView(), ListView.class).getAdapter() != null);
        WallSelectTitle firstTab = find(wall.getWindow().getDecorView(), WallSelectTitle.class);
        assertEquals("游戏", firstTab.getText().toString());
        ListAdapter apps = find(wall.getWindow().getDecorView(), ListView.class).getAdapter();
        // The stub wall answers with two apps in the first category.
        assertEquals(2, apps.getCount());
        assertEquals("象棋大师", ((HqContent) apps.getItem(0)).getAdViewParam1());
        assertTrue(EvlelioRoutes.requests().stream().anyMatch(r -> r.startsWith("/wallreq?") && r.contains("publisherid=" + Value.ad_jifenqiang)));
    }
}
