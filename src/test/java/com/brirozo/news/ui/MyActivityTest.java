/*
 * Signs in, then changes the nickname and the head image from MyActivity. The nickname goes
 * through EditDialog and a round trip to the server before user_name shows it. The avatar follows
 * a chain of started activities: a pick from the album, then a crop. The test plays each result
 * back with receiveResult, and the upload ends with a new avatar URL stored for the user.
 */
package com.brirozo.news.ui;

import static com.brirozo.activity.OldAppTestSupport.waitFor;
import static com.brirozo.news.ui.MyPageTestSupport.clickText;
import static com.brirozo.news.ui.MyPageTestSupport.logIn;
import static com.brirozo.news.ui.MyPageTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.EditDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void changesTheNicknameAndTheHeadImage() throws Exception {
        // The my page shows the signed-in user's name, so it is built only after logIn has
        // finished.
        logIn("liming@mail.example", "li123456");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("liming", text(my, R.id.user_name));

        my.findViewById(R.id.icon_edit).performClick();
        // The edit click opens an EditDialog; ShadowDialog hands back the last dialog shown, so no
        // other dialog may open in between.
        EditDialog dialog = (EditDialog) ShadowDialog.getLatestDialog();
        dialog.getmEdit().setText("李明");
        dialog.getRight_btn().performClick();
        // The new name shows only after the server answers, so the test waits for it.
        waitFor(() -> "李明".equals(text(my, R.id.user_name)));

        my.findViewById(R.id.avatar).performClick();
        // The avatar click opens a chooser; "从本地相册选取" (pick from the local album) is found by its
        // text inside the dialog's window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从本地相册选取");
        Intent pick = shadowOf(my).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the pick back as the system would, with a content URI; the screen answers by
        // starting the crop.
        shadowOf(my).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(my).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result comes back as a bitmap in the "data" extra; a blank 150×150 image stands
        // for the cropped picture.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(my).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> !UserCenterManager.getUserAvatar(my).isEmpty());
        // Any run of digits is accepted after 1002_, so the test does not depend on the exact
        // suffix of the uploaded file's name.
        assertTrue(UserCenterManager.getUserAvatar(my).matches("http://newsapi.news-app.example/user/avatars/1002_\\d+\\.jpg"));
    }
}
