/*
 * Builds the settings screen from an XML preference resource and routes taps on its entries: three
 * open SetActivity with a label naming the section, one opens CollectActivity, one opens
 * Value.url_brirozo with an ACTION_VIEW intent, and the clear entry wipes the database cache on a
 * worker thread. A progress dialog shown while clearing is dismissed when mhandler gets message 0
 * from the worker, or when the fragment stops. The clear entry's summary shows the cache size,
 * read off the main thread by checkSize. The nested fragments and the summary listener copy stored
 * preference values into summaries.
 */
package com.brirozo.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.brirozo.activity.CollectActivity;
import com.brirozo.activity.SetActivity;
import com.brirozo.bean.UpdateBean;
import com.brirozo.news.R;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.SetPreferenceView;

public class GongnengFragment extends PreferenceFragment{
	/**
	 * Being false, whether the screen is filled depends only on isSimplePreferences.
	 */
	private static final boolean ALWAYS_SIMPLE_PREFS = false;
	private UpdateBean update = new UpdateBean();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupSimplePreferencesScreen();
	}
	
	/**
	 * Static, so one dialog is shared by all instances; onStop dismisses and nulls it, so the next
	 * clear builds a new one for the current activity.
	 */
	private static ProgressDialog progressBar;
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@SuppressWarnings("deprecation")
	private void setupSimplePreferencesScreen() {
		
		// On an extra-large screen running Honeycomb or later, nothing is added and checkSize
		// never runs.
		if (!isSimplePreferences(getActivity())) {
			return;
		}
		addPreferencesFromResource(com.brirozo.news.R.xml.hqsb_fail_app_downloading);
		checkSize();
	}

	private static boolean isXLargeTablet(Context context) {
		// The size bits of screenLayout are masked out and compared; xlarge is the largest
		// standard size value, so the test holds only for xlarge screens.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	private static boolean isSimplePreferences(Context context) {
		return ALWAYS_SIMPLE_PREFS
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| !isXLargeTablet(context);
	}

	/**
	 * List preferences show the entry label for the value, or nothing if the value is not one of
	 * them; ringtone preferences show the silent label for an empty value, else the ringtone title
	 * or nothing if it cannot be resolved; others show the raw string. Returning true lets the new
	 * value be saved.
	 */
	private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();

			if (preference.getKey().equals("pref_title_update")) {

				preference.setSummary(stringValue);
			}
			if (preference instanceof ListPreference) {
				ListPreference listPreference = (ListPreference) preference;
				int index = listPreference.findIndexOfValue(stringValue);

				preference
						.setSummary(index >= 0 ? listPreference.getEntries()[index]
								: null);

			} else if (preference instanceof RingtonePreference) {

				if (TextUtils.isEmpty(stringValue)) {

					preference.setSummary(R.string.pref_ringtone_silent);

				} else {
					Ringtone ringtone = RingtoneManager.getRingtone(
							preference.getContext(), Uri.parse(stringValue));

					if (ringtone == null) {
						preference.setSummary(null);
					} else {
						String name = ringtone.getTitle(preference.getContext());
						preference.setSummary(name);
					}
				}

			} else {
				preference.setSummary(stringValue);
			}
			return true;
		}
	};

	/**
	 * Attaches the listener, then runs it once with the stored string, or value when none is
	 * stored, so the summary is right before any change.
	 */
	private static void bindPreferenceSummaryToValue(Preference preference,
			String value) {
		preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

		sBindPreferenceSummaryToValueListener
				.onPreferenceChange(
						preference,
						PreferenceManager.getDefaultSharedPreferences(
								preference.getContext()).getString(
								preference.getKey(), value));
	}

	@SuppressWarnings("deprecation")
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// True marks the click as handled for the keys below; any other key is left to the
		// superclass.
		boolean b = true;
		if (preference.getKey().equals("pref_header_general")) {

			Intent intent = new Intent();
			intent.setClass(getActivity(), SetActivity.class);
			intent.putExtra("set", getString(R.string.pref_header_general));
			getActivity().startActivity(intent);

		} else if (preference.getKey().equals("pref_title_offline")) {

			Intent intent = new Intent();
			intent.setClass(getActivity(), SetActivity.class);
			intent.putExtra("set", getString(R.string.pref_title_offline));
			getActivity().startActivity(intent);

		} else if (preference.getKey().equals("pref_title_collect")) {

			Intent intent = new Intent();
			intent.setClass(getActivity(), CollectActivity.class);
			getActivity().startActivity(intent);
			
		} else if (preference.getKey().equals("pref_title_brirozo")) {

			String url = Value.url_brirozo;
			@SuppressWarnings("unused")
			Intent intent1 = new Intent();
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			startActivity(intent);

		} else if (preference.getKey().equals("pref_title_account")) {

			Intent intent = new Intent();
			intent.setClass(getActivity(), SetActivity.class);
			intent.putExtra("set", getString(R.string.pref_title_account));
			getActivity().startActivity(intent);
			
		} else if (preference.getKey().equals("pref_title_clear")) {
			// The summary switches to the clean_size label as soon as clearing starts.
			setClearSize(getString(R.string.clean_size));
			
			if (getActivity() != null) {
				// Built once with its message and reused until onStop nulls it.
				if (progressBar == null) {
					progressBar = new ProgressDialog(getActivity());
					progressBar.setMessage(getResources().getString(
							R.string.clearing));
				}
				if (progressBar != null) {
					progressBar.show();
				}
			}
			
			
			new Thread() {
				public void run() {
					super.run();
					try {
						// Waits 100 ms, clears the cache, then posts message 0; an interrupt skips
						// both the clear and the message, leaving the dialog open until onStop.
						this.sleep(100l);
						Tool.clearDBCache(getActivity());
						mhandler.sendEmptyMessage(0);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			}.start();
		} else {
			b = super.onPreferenceTreeClick(preferenceScreen, preference);
		}

		return b;
	}

	/**
	 * The three nested fragments each load their own preference resource and bind one or two keys
	 * to their summaries with an empty default.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class NotificationPreferenceFragment extends
			PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(com.brirozo.news.R.xml.hqsb_offerwall_title);
			bindPreferenceSummaryToValue(findPreference("notifications_new_message_ringtone"), "");
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class DataSyncPreferenceFragment extends PreferenceFragment {
		@SuppressWarnings("deprecation")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(com.brirozo.news.R.xml.hqsb_confirm);
			bindPreferenceSummaryToValue(findPreference("sync_frequency"), "");
		}
	}

	/**
	 * Created with the fragment on the main thread, so the worker's message is handled there;
	 * isAdded guards getString because the fragment may have detached while clearing ran.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (progressBar != null) {
					progressBar.dismiss();
				}
				if (isAdded()) {
					Tool.toast(getActivity(), getString(R.string.clean_finish));
				}
				break;

			default:
				break;
			}

		};
	};

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class GeneralPreferenceFragment extends PreferenceFragment {
		@SuppressWarnings("deprecation")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(com.brirozo.news.R.xml.hqsb_cancel);
			bindPreferenceSummaryToValue(findPreference("example_text"), "");
			bindPreferenceSummaryToValue(findPreference("example_list"), "");
		}
	}
	
	
	/**
	 * A missing clear preference, as when setupSimplePreferencesScreen added nothing, throws
	 * NullPointerException, which is swallowed.
	 */
	public void setClearSize(String s){
		try {			
			SetPreferenceView rankOrgPreference = (SetPreferenceView) findPreference("pref_title_clear");
			rankOrgPreference
					.setsummy(s);
		} catch (NullPointerException e) {

		}
	}

	/**
	 * The handler is created on the calling main thread, so setClearSize runs there; the size is
	 * read by Tool.getMySqlSize on a worker and delivered 100 ms after being posted.
	 */
	private void checkSize() {
		final Handler hander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				setClearSize((String)msg.obj);
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				String name = Tool.getMySqlSize(getActivity());
				setMessage(name, hander);
			}
		};
		thread.start();
	}

	private void setMessage(String name, Handler hander) {
		Message mes = new Message();
		mes.obj = name;
		hander.sendMessageDelayed(mes, 100);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (progressBar != null) {
			progressBar.dismiss();
			progressBar = null;
		}
	}

}
