package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.fragment.GovSerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.setUp();
    }

    @Test
    public void theTabsOpenTheirScreensAndTheFirstBackOnlyWarns() {
        HomeTabActivity tabs = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        TabHost host = tabs.getTabHost();
        String[][] specs = {{"home", "首页", HomeActivity.class.getName()},
            {"gov", "政务", GovCenterMainActivity.class.getName()}, {"my", "我的", MyActivity.class.getName()}};
        for (String[] spec : specs) {
            ShadowTabHost.ShadowTabSpec tab = shadowOf(shadowOf(host).getSpecByTag(spec[0]));
            assertEquals(spec[1], ((TextView) tab.getIndicatorAsView().findViewById(R.id.tab_text)).getText().toString());
            assertEquals(spec[2], tab.getContentAsIntent().getComponent().getClassName());
        }
        assertEquals("file:///android_asset/gov/index.html",
                shadowOf(shadowOf(host).getSpecByTag("gov")).getContentAsIntent().getStringExtra("institution_url"));

        host.setCurrentTabByTag("gov");
        assertTrue(GovSerFragment.isCurrent);
        host.setCurrentTabByTag("home");
        assertFalse(GovSerFragment.isCurrent);

        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出News", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
    }
}
