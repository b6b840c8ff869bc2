/*
 * Exercises the question form and its pickers. The first test walks the form's validation toasts
 * in order. It picks a forum through the city and forum pickers, and a domain and a type through
 * SortActivity. After submitting, it reopens the same pickers in list mode to find the new
 * question in AskListActivity beside an existing answered one. The second test checks that the
 * photo dialog's gallery entry starts a picker on the external images URI. GovScreens helpers
 * build each screen that Robolectric records as started and pass results back by hand.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.news.R;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionsActivityTest {

	@Before
	public void setUp() throws Exception {
		// Shared app state is prepared before each test.
		OldAppTestSupport.setUp();
	}

	/** Picks the name from the picker (domains or types), which doesn't show the other picker's entry. */
	private static void pickSort(AskQuestionsActivity ask, int layout, String name, String other) throws Exception {
		// Clicking the layout starts SortActivity. GovScreens.next builds that started screen, and
		// returnTo delivers its result to the form, so the tapped name becomes the form's
		// selection.
		ask.findViewById(layout).performClick();
		SortActivity sort = GovScreens.next(ask, SortActivity.class);
		ListView list = ((PullToRefreshListView) sort.findViewById(R.id.pull_listview)).getListView();
		GovScreens.tapRow(list, name);
		// The other picker's entry must be missing, which proves the domain and type pickers load
		// different lists.
		assertFalse(GovScreens.texts(list).contains(other));
		GovScreens.returnTo(ask, sort);
	}

	@Test
	public void asksAQuestionAndFindsItInTheForumsListBesideAnAnsweredOne() throws Exception {
		AskQuestionsActivity ask = Robolectric.buildActivity(AskQuestionsActivity.class).setup().get();
		// Validation runs in a fixed order. An empty form reports the missing title first. Once a
		// title is set, it reports the missing content.
		ask.findViewById(R.id.next_layout).performClick();
		assertEquals("请填写提问标题!", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.title_et)).setText("Night bus at station?");
		ask.findViewById(R.id.next_layout).performClick();
		assertEquals("请填写提问内容!", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.content_et)).setText("The last train comes in after the last bus has gone.");

		// The destination takes two steps: a city row, then a forum row. The forum list must
		// contain only that city's offices, not another region's office or the city name itself.
		ask.findViewById(R.id.to_layout).performClick();
		SelectForumCityActivity region = GovScreens.next(ask, SelectForumCityActivity.class);
		GovScreens.tapRow((ListView) region.findViewById(R.id.tsc_aListView), "Riverside");
		SelectForumActivity forum = GovScreens.next(region, SelectForumActivity.class);
		GovScreens.tapRow((ListView) forum.findViewById(R.id.select_forum_list), "Transport Office");
		String forums = GovScreens.texts(forum.findViewById(R.id.select_forum_list));
		assertTrue(forums, forums.contains("City Hall") && !forums.contains("Harbour Office") && !forums.contains("Riverside"));
		// Results go back in reverse order of opening: from forum to region, then from region to
		// the form.
		GovScreens.returnTo(region, forum);
		GovScreens.returnTo(ask, region);
		assertEquals("Transport Office", ((android.widget.TextView) ask.findViewById(R.id.to_tv)).getText().toString());
		pickSort(ask, R.id.domain_layout, "Traffic", "Complaint");
		pickSort(ask, R.id.types_layout, "Complaint", "Traffic");
		// With every field filled, submitting posts the question. The screen finishes only after
		// the post, so isFinishing is polled.
		ask.findViewById(R.id.next_layout).performClick();
		OldAppTestSupport.waitFor(ask::isFinishing);
		assertEquals("您的留言添加成功", ShadowToast.getTextOfLatestToast());

		// Mode 1 reuses the same two pickers, but the forum tap then opens AskListActivity instead
		// of returning a choice.
		Intent local = new Intent(RuntimeEnvironment.getApplication(), SelectForumCityActivity.class)
				.putExtra("select_forum_mode", 1);
		region = Robolectric.buildActivity(SelectForumCityActivity.class, local).setup().get();
		GovScreens.tapRow((ListView) region.findViewById(R.id.tsc_aListView), "Riverside");
		forum = GovScreens.next(region, SelectForumActivity.class);
		GovScreens.tapRow((ListView) forum.findViewById(R.id.select_forum_list), "Transport Office");
		AskListActivity list = GovScreens.next(forum, AskListActivity.class);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ask_list_view)).getListView();
		// The row just asked opens details that show its content. The existing question's details
		// must show both its text and its answer.
		GovScreens.tapRow(rows, "Night bus at station?");
		AskDetailsActivity mine = GovScreens.next(list, AskDetailsActivity.class);
		assertTrue(GovScreens.texts(mine.getWindow().getDecorView()).contains("The last train comes in after the last bus has gone."));
		GovScreens.tapRow(rows, "When does bus 12 run at night?");
		AskDetailsActivity detail = GovScreens.next(list, AskDetailsActivity.class);
		String shown = GovScreens.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("The last bus leaves too early."));
		assertTrue(shown, shown.contains("Bus 12 runs until midnight from December."));
	}

	@Test
	public void theAddPhotoDialogOffersTheCameraAndTheGallery() {
		AskQuestionsActivity ask = Robolectric.buildActivity(AskQuestionsActivity.class).setup().get();
		ask.findViewById(R.id.upload_img).performClick();
		// Clicking upload_img opens a dialog, and ShadowDialog returns the most recent one.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("立即拍照", ((TextView) dialog.findViewById(R.id.add_by_camera)).getText().toString());
		TextView gallery = (TextView) dialog.findViewById(R.id.add_by_gallery);
		assertEquals("从本地相册选取", gallery.getText().toString());
		// Tapping the gallery entry must start an activity whose data is the external images
		// content URI.
		gallery.performClick();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(ask).getNextStartedActivity().getData());
	}
}
