/*
 * Tests the settings screen, opened through the my page's menu row. The tests cover the font-size
 * choice stored through SettingManager, and cache clearing that removes a cached channel page but
 * keeps the download list and the stored font size. They also cover the update check against the
 * replacement server, both with a newer version and with the installed version equal to it. The
 * download is handed to the installer through a content URI, and the feedback, about and recommend
 * labels each open their screen.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static com.brirozo.news.ui.MyPageTestSupport.clickText;
import static com.brirozo.news.ui.MyPageTestSupport.next;
import static com.brirozo.news.ui.MyPageTestSupport.tap;
import static com.brirozo.news.ui.MyPageTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brirozo.manager.SettingManager;
import com.brirozo.news.R;
import com.brirozo.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        // File provider roots are forgotten both before and after each test, so no test starts
        // with roots set by another.
        HomeTestSupport.forgetFileProviderRoots();
    }

    @After
    public void forgetTheFileProviderRoots() throws Exception {
        HomeTestSupport.forgetFileProviderRoots();
    }

    /** The settings screen as the my page opens it. */
    private static SettingActivity open() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.menu_custom_setting_layout).performClick();
        // getNextStartedActivity takes the intent the menu click queued, so the settings screen is
        // built with exactly what the my page sends.
        Intent opened = shadowOf(my).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
    }

    @Test
    public void choosingTheLargeFontKeepsItAndShowsIt() {
        SettingActivity setting = open();
        // Before any choice the label shows the medium size.
        assertEquals("中", text(setting, R.id.fontSizeTv));
        tap(setting.findViewById(R.id.tv_size));
        // The option is found by its text inside the latest dialog's window. Choosing it must both
        // update the label and store size 4.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "大号字");
        assertEquals("大", text(setting, R.id.fontSizeTv));
        assertEquals(4, SettingManager.getFontSize(setting));
    }

    @Test
    public void clearingTheCacheEmptiesItButKeepsDownloadsAndSettings() throws Exception {
        File page = new File(FileUtils.getChannelFileUrl("home"));
        FileUtils.serializeObject(page.getPath(), "a cached page");
        String downloads = FileUtils.getDownloadFileUrl("mediadata");
        FileUtils.serializeObject(downloads, new ArrayList<String>());
        // A cached channel page, an empty download list and font size 2 are set up first. After
        // clearing, the page must be gone while the other two remain.
        SettingManager.setFontSize(2);
        SettingActivity setting = open();
        // Waits until the size has been worked out and is not "0B", so there is something for the
        // clear to empty.
        waitFor(() -> !text(setting, R.id.cache_size).isEmpty() && !"0B".equals(text(setting, R.id.cache_size)));

        tap(setting.findViewById(R.id.tv_clear));
        // After clearing, the label reads "0M", a different unit from the "0B" checked above.
        waitFor(() -> "0M".equals(text(setting, R.id.cache_size)));
        assertFalse(page.exists());
        assertTrue(new File(downloads).exists());
        assertEquals(2, SettingManager.getFontSize(setting));
    }

    @Test
    public void aNewerVersionIsOfferedAndTheSameVersionIsSaidToBeCurrent() throws Exception {
        SettingActivity setting = open();
        tap(setting.findViewById(R.id.tv_update));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("A newer version with the paper archive.", ((TextView) offer.findViewById(R.id.content)).getText().toString());
        assertEquals("立即更新", ((TextView) offer.findViewById(R.id.update)).getText().toString());
        offer.findViewById(R.id.close).performClick();

        // the installed app is already at the server's newest version
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "9.9.9";
        // With the two versions now equal, a toast is expected instead of a dialog. The latest
        // dialog is still the offer closed above, so it must not be showing.
        tap(setting.findViewById(R.id.tv_update));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        SettingActivity setting = open();
        tap(setting.findViewById(R.id.tv_update));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        Intent[] install = new Intent[1];
        // peek leaves the intent in the queue. The one-slot array lets the lambda hand the intent
        // out, since a lambda may only capture effectively final locals.
        waitFor(() -> (install[0] = shadowOf(setting).peekNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the installer reads the package through the app's file provider
        assertEquals("content", install[0].getData().getScheme());
        // The read grant is what lets the installer open the content URI.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream apk = setting.getContentResolver().openInputStream(install[0].getData())) {
            // The bytes read back through the content resolver are the downloaded package's, so
            // the URI does resolve through the provider.
            assertEquals("package news.apk", new String(apk.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void aTapOnARowsLabelOpensTheRow() {
        SettingActivity setting = open();
        tap(setting.findViewById(R.id.tv_feed_back));
        // next returns the class name of the activity the tap started, so each label tap is
        // checked against the screen it should open.
        assertEquals(FeedbackChatActivity.class.getName(), next(setting));
        tap(setting.findViewById(R.id.tv_about));
        assertEquals(AboutActivity.class.getName(), next(setting));
        tap(setting.findViewById(R.id.tv_recommend));
        assertEquals(RecommendActivity.class.getName(), next(setting));
    }
}
