package com.brirozo.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.evlelio.sdk.wall.OfferSdk;
import com.evlelio.sdk.wall.OfferStatusListener;
import com.brirozo.activity.SetActivity;
import com.brirozo.bean.UpdateBean;
import com.brirozo.news.R;
import com.brirozo.tool.Tool;
import com.brirozo.tool.UpDate;
import com.brirozo.tool.Value;
import com.brirozo.view.SetPreferenceView;

@SuppressWarnings("deprecation")
public class SetFragment extends PreferenceFragment implements
		UpDate.OnNewVersionListener, OfferStatusListener {

	/**
	 * With this false, the simple layout depends only on API level and screen size.
	 */
	private static final boolean ALWAYS_SIMPLE_PREFS = false;

	private UpdateBean update = new UpdateBean();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupSimplePreferencesScreen();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在这里启动查看是否有更新的task
		UpDate task = new UpDate(getActivity(), this);
		// The update check runs again on every resume, and its result arrives in onNewVersion.
		task.execute(Value.url_update);
	}

	/**
	 * Shows the simplified settings UI if the device configuration if the
	 * device configuration dictates that a simplified, single-pane UI should be
	 * shown.
	 */
	private void setupSimplePreferencesScreen() {
		// In the simplified UI, fragments are not used at all and we instead
		// use the older PreferenceActivity APIs.

		// Add 'general' preferences.
		if (isSimplePreferences(getActivity())) {
			// Preferences are added only in simple mode. On an extra-large Honeycomb-or-later
			// screen this fragment adds nothing.
			addPreferencesFromResource(com.brirozo.news.R.xml.action_settings);// 字体改变
			bindPreferenceSummaryToValue(findPreference("pref_title_textsize"),
					"");
		}
	}

	/**
	 * Helper method to determine if the device has an extra-large screen.
	 */
	private static boolean isXLargeTablet(Context context) {
		// Masks out the screen-size bits and treats XLARGE or above as a tablet.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Determines whether the simplified settings UI should be shown. This is
	 * true if we are running on a device with a very small screen, or if we are
	 * running on a device that does not support the latest mainFragment APIs.
	 */
	private static boolean isSimplePreferences(Context context) {
		return ALWAYS_SIMPLE_PREFS || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| !isXLargeTablet(context);
	}

	/**
	 * A preference value change listener that updates the preference's summary
	 * to reflect its new value.
	 */
	private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();

			// The update preference gets its raw value as summary. The checks below still run and
			// may set the summary again.
			if (preference.getKey().equals("pref_title_update")) {
				preference.setSummary(stringValue);
			}

			if (preference instanceof ListPreference) {
				// For list preferences, look up the correct display value in
				// the preference's 'entries' list.
				ListPreference listPreference = (ListPreference) preference;
				int index = listPreference.findIndexOfValue(stringValue);

				// A value with no matching entry gives index -1 and clears the summary.
				preference
						.setSummary(index >= 0 ? listPreference.getEntries()[index]
								: null);

			} else if (preference instanceof RingtonePreference) {
				// For ringtone preferences, look up the correct display value
				// using RingtoneManager.
				if (TextUtils.isEmpty(stringValue)) {
					// Empty values correspond to 'silent' (no ringtone).
					preference.setSummary(R.string.pref_ringtone_silent);

				} else {
					Ringtone ringtone = RingtoneManager.getRingtone(
							preference.getContext(), Uri.parse(stringValue));

					if (ringtone == null) {
						// Clear the summary if there was a lookup error.
						preference.setSummary(null);
					} else {
						// Set the summary to reflect the new ringtone display
						// name.
						String name = ringtone.getTitle(preference.getContext());
						preference.setSummary(name);
					}
				}

			} else {
				// For all other preferences, set the summary to the value's
				// simple string representation.
				preference.setSummary(stringValue);
			}
			// Returning true lets the new value be stored.
			return true;
		}
	};

	/**
	 * Binds a preference's summary to its value. More specifically, when the
	 * preference's value is changed, its summary (line of text below the
	 * preference title) is updated to reflect the value. The summary is also
	 * immediately updated upon calling this method. The exact display format is
	 * dependent on the type of preference.
	 * 
	 * @see #sBindPreferenceSummaryToValueListener
	 */
	private static void bindPreferenceSummaryToValue(Preference preference,
			String value) {
		// Set the listener to watch for value changes.
		preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

		// Trigger the listener immediately with the preference's
		// current value.
		sBindPreferenceSummaryToValueListener.onPreferenceChange(
				preference,
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext()).getString(
						preference.getKey(), value));
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Feedback and about are handled here and return true without reaching super. All other
		// keys also go through super.
		boolean bool = true;

		if (preference.getKey().equals("pref_title_feedback")) {
			Tool.feedBack(getActivity());
		} else if (preference.getKey().equals("pref_title_about")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), SetActivity.class);
			intent.putExtra("set", getString(R.string.pref_title_about));
			getActivity().startActivity(intent);
		} else {
			if (preference.getKey().equals("pref_title_update")) {
				if (Tool.NetworkDetector(getActivity()) != 0) {
					// The dialog appears only after onNewVersion has stored a result with a
					// non-empty id. Until then update is an empty bean and a click does nothing.
					if (update.getid() != null && !update.getid().equals("")) {
						Tool.upDialog(getActivity(), update.getintro(), update
								.getfile_url());
					}
				} else {
					Tool.toast(getActivity(), getString(R.string.no_net));
				}

			} else if(preference.getKey().equals("pref_title_recommend")){
				OfferSdk.setPublisherId(Value.ad_jifenqiang);
				OfferSdk.setOfferStatusListener(this);
				OfferSdk.showOfferWall(getActivity(),
						2);
			}
			bool = super.onPreferenceTreeClick(preferenceScreen, preference);
		}

		return bool;
	}

	@Override
	public void onNewVersion(UpdateBean result) {
		try {
			// A null result means the installed version is current.
			if (result != null) {
				update = result;
				setSummy(getString(R.string.new_version)
						+ update.getversion_num());
				setImg(R.drawable.info_new);
			} else {
				setSummy(getString(R.string.newest_version));
			}
		} catch (IllegalStateException e) {

		}
	}

	public void setSummy(String string) {

		try {
			// findPreference returns null when the update preference is not in this screen, for
			// example outside simple mode. The resulting NullPointerException is swallowed.
			SetPreferenceView update = (SetPreferenceView) findPreference("pref_title_update");
			update.setsummy(string);
		} catch (NullPointerException e) {
		}
	}

	public void setImg(int id) {

		try {
			SetPreferenceView update = (SetPreferenceView) findPreference("pref_title_update");
			update.setimg(id);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * This fragment shows general preferences only. It is used when the
	 * activity is showing a two-pane settings UI.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class GeneralPreferenceFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(com.brirozo.news.R.xml.hqsb_cancel);

			// Bind the summaries of EditText/List/Dialog/Ringtone preferences
			// to their values. When their values change, their summaries are
			// updated to reflect the new value, per the Android Design
			// guidelines.
			bindPreferenceSummaryToValue(findPreference("example_text"), "");
			bindPreferenceSummaryToValue(findPreference("example_list"), "");
		}
	}

	/**
	 * This fragment shows notification preferences only. It is used when the
	 * activity is showing a two-pane settings UI.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class NotificationPreferenceFragment extends
			PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(com.brirozo.news.R.xml.hqsb_offerwall_title);

			// Bind the summaries of EditText/List/Dialog/Ringtone preferences
			// to their values. When their values change, their summaries are
			// updated to reflect the new value, per the Android Design
			// guidelines.
			bindPreferenceSummaryToValue(
					findPreference("notifications_new_message_ringtone"), "");
		}
	}

	/**
	 * This fragment shows data and sync preferences only. It is used when the
	 * activity is showing a two-pane settings UI.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class DataSyncPreferenceFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(com.brirozo.news.R.xml.hqsb_confirm);

			// Bind the summaries of EditText/List/Dialog/Ringtone preferences
			// to their values. When their values change, their summaries are
			// updated to reflect the new value, per the Android Design
			// guidelines.
			bindPreferenceSummaryToValue(findPreference("sync_frequency"), "");
		}
	}

	@Override
	public void onTotalOfferResultBack(boolean success, int totalCoin) {
		
		
	}
}
