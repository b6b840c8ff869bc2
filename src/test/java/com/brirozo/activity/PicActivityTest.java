/*
 * Walks the picture section under Robolectric: the channel pager, a gallery opened from the first
 * channel's list, saving its picture to external storage, and a recreated gallery page. setUp
 * makes external storage look mounted with free space so the save can go ahead. The list is read,
 * position 1 clicked, and the recorded intent used to build the gallery activity, which is built
 * twice from that intent, the second time recreated.
 */
package com.brirozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.Value;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** Browse the picture channels, open a gallery and save its picture; open the menu. */
@RunWith(RobolectricTestRunner.class)
public class PicActivityTest {

	@Before
	public void setUp() throws Exception {
		OldAppTestSupport.setUp();
		// Without a mounted state the save would find no storage to write to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers the storage stats as 100000 blocks in total with 50000 free and 50000
		// available, so a free-space check finds room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
	}

	@Test
	public void browseAndSaveAPicture() throws Exception {
		PicActivity pics = Robolectric.buildActivity(PicActivity.class).setup().get();
		// The picture screen has four channel pages.
		assertEquals(4, ((ViewPager) pics.findViewById(R.id.viewpager)).getAdapter().getCount());
		OldAppTestSupport.waitFor(() -> {
			ListView l = pics.findViewById(R.id.list_view);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 2;
		});
		ListView list = pics.findViewById(R.id.list_view);
		PaperDbBean gallery = (PaperDbBean) list.getAdapter().getItem(1);
		// The first gallery on the first channel belongs to channel "139".
		assertEquals("139", gallery.getchannel_id());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent open = shadowOf(pics).getNextStartedActivity();
		assertEquals(PicContentActivity.class.getName(), open.getComponent().getClassName());

		PicContentActivity content = Robolectric.buildActivity(PicContentActivity.class, open).setup().get();
		ViewPager pager = content.findViewById(R.id.piccontent_viewpager);
		// The gallery's pager is filled once its pictures load; this gallery has three.
		OldAppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		assertEquals(gallery.gettitle(), ((TextView) content.findViewById(R.id.piccontent_title)).getText().toString());

		((LinearLayout) content.findViewById(R.id.headbanner_right)).getChildAt(2).performClick();
		// The saved file is named from Value.PicUrl, "g", the gallery id and "_1.png"; a gallery
		// id of 5 would give PicUrl + "g5_1.png" under the storage root.
		File saved = new File(Environment.getExternalStorageDirectory(), Value.PicUrl + "g" + gallery.getid() + "_1.png");
		// The save reports through a dialog, so the file is checked only once that dialog exists.
		OldAppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(saved.exists());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(content.getString(R.string.save_success),
				((TextView) dialog.getWindow().findViewById(R.id.dialog_toast_text)).getText().toString());

		// a page that the system recreates still toggles the bars when tapped
		PicContentActivity turned = Robolectric.buildActivity(PicContentActivity.class, open).setup().recreate().get();
		ViewPager pages = turned.findViewById(R.id.piccontent_viewpager);
		// Pages are added to the pager only after it has an adapter, so the test waits for a first
		// child before tapping it.
		OldAppTestSupport.waitFor(() -> pages.getChildCount() > 0);
		pages.getChildAt(0).performClick();
		// Tapping the page hides the bottom bar as INVISIBLE, so it keeps its space in the layout.
		assertEquals(View.INVISIBLE, turned.findViewById(R.id.piccontent_bottombanner).getVisibility());
	}

	@Test
	public void theMenuOpensOverTheBlurredScreen() throws Exception {
		OldAppTestSupport.openMenu(Robolectric.buildActivity(PicActivity.class).setup().get());
	}
}
