/*
 * Follows an app install from the offer wall. The demo opens the wall, the first row is clicked,
 * and the download service it asks for is run by hand. The test waits for the install intent that
 * service starts and checks its content URI and read grant. It then makes Robolectric's package
 * manager know the package and a launcher activity, and broadcasts ACTION_PACKAGE_ADDED. It
 * expects the offer listener to get a total of 30000, the app to be launched, and click reports
 * for the row with cpatype 2 and 4.
 */
package com.evlelio.sdk.wall.view;

import static com.evlelio.sdk.Screens.find;
import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;


import com.evlelio.FtSdkAndroid4.TestWall;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.wall.OfferSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WallListViewTest {

    /**
     * Runs both before and after, so this test starts and ends with the FileProvider roots reset
     * by the helper.
     */
    @Before
    @After
    public void forgetTheFileProviderRoots() throws Exception {
        com.brirozo.news.ui.HomeTestSupport.forgetFileProviderRoots();
    }

    @Test
    public void installingAnAppFromTheWallOpensItAndEarnsItsPoints() throws Exception {
        ReplacementServer.start();
        // Set before the demo is built, so the download code sees mounted storage from its first
        // call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        TestWall demo = Robolectric.buildActivity(TestWall.class, new Intent().putExtra("pid", "69")).setup().get();
        List<Integer> earned = new ArrayList<>();
        // Only the total is kept. Each call adds one entry, so a second award would show as a
        // second element.
        OfferSdk.setOfferStatusListener((success, total) -> earned.add(total));
        Intent opened = shadowOf(demo).getNextStartedActivity();
        Activity wall = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(BaseActivity.class),
                opened).setup().get();
        waitFor(() -> find(wall.getWindow().getDecorView(), ListView.class) != null
                && find(wall.getWindow().getDecorView(), ListView.class).getAdapter() != null);
        ListView list = find(wall.getWindow().getDecorView(), ListView.class);

        // getView with a null convertView builds the first row fresh, and it is clicked directly
        // without laying out the list.
        list.getAdapter().getView(0, null, list).performClick();
        // The click only asks for a service; it is built from the intent's class name and started
        // by hand.
        Intent download = com.brirozo.news.ui.HomeTestSupport.nextStartedService();
        Robolectric.buildService(Class.forName(download.getComponent().getClassName()).asSubclass(BaseService.class), download)
                .create().startCommand(0, 1);
        // The install screen is started from the service, possibly later. peekNextStartedActivity
        // checks without consuming, so the intent is still there for getNextStartedActivity below.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install must go through a content URI with read permission granted, as a package
        // installer needs when the apk comes from a FileProvider.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("hqsbcom.example.chess.apk"));
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Android installs the package and announces it
        PackageInfo chess = new PackageInfo();
        chess.packageName = "com.example.chess";
        shadowOf(app.getPackageManager()).installPackage(chess);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.chess";
        launcher.activityInfo.name = "com.example.chess.Main";
        // The launcher entry gives the package an activity to resolve, and the launch checked at
        // the end must name this package's component.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.chess"), launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
        waitFor(() -> !earned.isEmpty());

        // 30 * 1000 is 30000, and it must be the only total reported; a second call or another
        // amount fails this.
        assertEquals(List.of(30 * 1000), earned);
        // The install intent was already taken above, so the next started activity is the launch
        // of the new app.
        assertEquals("com.example.chess", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // each click report goes out on its own thread
        waitFor(() -> EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/click/69-7-0") && r.contains("cpatype=4"))
                && EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/click/69-7-0") && r.contains("cpatype=2")));
        // Both reports are already present after the wait; each is asserted separately so a
        // failure names the missing cpatype.
        assertTrue(EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/click/69-7-0") && r.contains("cpatype=2")));
        assertTrue(EvlelioRoutes.reports().stream().anyMatch(r -> r.startsWith("/stat/click/69-7-0") && r.contains("cpatype=4")));
    }
}
