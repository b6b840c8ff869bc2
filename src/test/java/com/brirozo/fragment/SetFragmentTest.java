/*
 * Picks a text size in the general settings through the preference's list dialog, checks the
 * stored value and summary, then builds a push article page and reads the minimum font size of its
 * WebView. The setting is read back from the default shared preferences, which the article page
 * uses.
 */
package com.brirozo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.brirozo.activity.PushActivity;
import com.brirozo.activity.SetActivity;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Choosing a text size in the settings is kept and used by the article pages. */
@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

	@Test
	public void textSizeIsKeptAndUsed() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)
				.putExtra("set", RuntimeEnvironment.getApplication().getString(R.string.pref_header_general));
		SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
		// Draining the looper lets the settings fragment attach to set_main before it is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		SetFragment fragment = (SetFragment) set.getFragmentManager().findFragmentById(R.id.set_main);
		// Position 0 on the general page is the text-size preference, and clicking it opens its
		// choice dialog.
		fragment.getPreferenceScreen().onItemClick(null, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Choosing item 3 stores the value "4", shown as "Extra large".
		shadowOf(dialog).clickOnItem(3);
		// The preference closes its dialog through a post to the dialog's window, which is never
		// laid out here; dismiss does what that post would.
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("4", PreferenceManager.getDefaultSharedPreferences(set).getString("pref_title_textsize", ""));
		assertEquals("Extra large", fragment.findPreference("pref_title_textsize").getSummary().toString());

		// A bean with only an id and some HTML is enough for the article page to load its WebView.
		PaperDbBean pushed = new PaperDbBean();
		pushed.setid("1");
		pushed.setcontent("<p>text</p>");
		PushActivity article = Robolectric.buildActivity(PushActivity.class,
				new Intent().putExtra("pushBean", pushed)).setup().get();
		// With this size chosen, the article's WebView has a minimum font size of 23.
		assertEquals(23, ((WebView) article.findViewById(R.id.push_webview)).getSettings().getMinimumFontSize());
	}
}
