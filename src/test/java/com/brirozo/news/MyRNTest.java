/*
 * Calls MyRN methods one by one on the module taken from a fresh React context in setUp.
 * Promise-based methods get a PromiseImpl whose resolve appends the result and whose reject
 * appends "rejected " plus the first argument, so one list records both outcomes in call order.
 * The other tests watch side effects through Robolectric shadows: gallery inserts, toasts, started
 * activities, DownloadManager requests and JS events. png() writes blank ARGB bitmaps of a chosen
 * size to the cache directory as inputs.
 */
package com.brirozo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.brirozo.news.util.PrivacyPolicyHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRNTest {
    private MainApplication app;
    private ReactContext ctx;
    private MyRN myRN;

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        ctx = manager.getCurrentReactContext();
        myRN = ctx.getNativeModule(MyRN.class);
    }

    @Test
    public void joinImageStacksTheTwoPicturesOrRejectsAMissingOne() throws Exception {
        // A 100x50 top picture over a 200x100 bottom one.
        String top = png("top.png", 100, 50);
        String bottom = png("bottom.png", 200, 100);
        List<Object> done = new ArrayList<>();

        myRN.joinImage("file://" + top, bottom, 20, new PromiseImpl(a -> done.add(a[0]), a -> done.add("rejected " + a[0])));
        // The second picture does not exist, so this call is expected to reject.
        myRN.joinImage(top, new File(app.getCacheDir(), "gone.png").getPath(), 20,
                new PromiseImpl(a -> done.add(a[0]), a -> done.add("rejected " + a[0])));

        // Resolve gives the path of the joined image file.
        Bitmap joined = BitmapFactory.decodeFile((String) done.get(0));
        // The joined width is that of the wider picture, 200.
        assertEquals(200, joined.getWidth());
        // The expected height is written as 90 plus the bottom picture's 100 pixels.
        assertEquals(90 + 100, joined.getHeight());
        // The missing file rejects with -1.
        assertEquals("rejected -1", done.get(1));
    }

    @Test
    public void pictureSavedFromJavaScriptGoesToTheGalleryAsItsOwnType() throws Exception {
        // The activity is built through its full lifecycle before the save.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The bytes are PNG but the name ends in .jpg; the check below expects the type to follow
        // the name.
        String jpeg = png("photo.jpg", 10, 10);
        List<Object> done = new ArrayList<>();

        myRN.CameraRoll_save(jpeg, new PromiseImpl(a -> done.add(a[0]), a -> done.add("rejected " + a[0])));

        // The resolved value must be a URI under the external images collection; done is the
        // failure message.
        assertTrue(String.valueOf(done), String.valueOf(done.get(0)).startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // The first insert into the gallery must store the MIME type image/jpeg.
        assertEquals("image/jpeg", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void consentFromJavaScriptIsKeptForTheNextStart() {
        Robolectric.buildActivity(MainActivity.class).create();

        myRN.initThirdpartyLibs();

        // Consent is read back from the app through PrivacyPolicyHelper, showing it was stored.
        assertTrue(PrivacyPolicyHelper.isPolicyAgreed(app));
    }

    @Test
    public void feedbackPictureIsSavedToTheGallery() {
        myRN.saveImage_feedback();

        // Success is seen only through the toast text, compared exactly.
        assertEquals("已保存到系统相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleanExternalCacheRemovesItsFiles() throws Exception {
        // A subdirectory holding one file; the directory itself must be gone afterwards, not just
        // emptied.
        File dir = new File(app.getExternalCacheDir(), "pics");
        dir.mkdirs();
        new File(dir, "a.jpg").createNewFile();

        myRN.cleanExternalCache();

        assertFalse(dir.exists());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void flatCheckAnswersOneOnATablet() {
        // With the xlarge qualifier the module answers 1.
        assertEquals(1, myRN.isFlat());
    }

    @Test
    public void notificationSettingsAreReadAndOpenedForThisApp() {
        List<Object> enabled = new ArrayList<>();
        // The callback is a lambda keeping its first argument, true in the test environment.
        myRN.isNotificationEnabled(a -> enabled.add(a[0]));
        myRN.gotoNotificationSettings();

        assertEquals(true, enabled.get(0));
        // The opened settings screen must be the app-notification page for this package.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals(app.getPackageName(), opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void apkDownloadGoesToTheSystemDownloadManagerAndIsReported() {
        // The second argument comes back appended to the event text checked at the end.
        myRN.systemDownload("http://cdn.example/app/news.apk", "|v9");

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first one enqueued.
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("http://cdn.example/app/news.apk", shadowOf(request).getUri().toString());
        // Completion is imitated by broadcasting the finish action with id 0, which the test
        // expects to be this request's id.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Idling lets the receiver handle the broadcast before the events are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<ReactContext.JSCall> calls = ctx.getJSCalls();
        ReactContext.JSCall last = calls.get(calls.size() - 1);
        assertEquals("systemDownload", last.args[0]);
        // The payload is a plain string, "downloadComplete" joined with the second argument given
        // to systemDownload.
        assertEquals("downloadComplete|v9", last.args[1]);
    }

    private String png(String name, int w, int h) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
