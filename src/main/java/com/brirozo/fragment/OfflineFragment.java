/*
 * Shows the offline-download preference screen and downloads papers for up to three sources. A
 * button click starts one Volley request per checked source, and each source gets its own
 * in-flight flag. A non-empty response is parsed and written to the database on a new thread.
 * Tool.insertDB reports progress back through oninser. oninser clears a source's flag at 100 and
 * posts the count to a Handler, which updates that source's summary. When no flag is left set, the
 * Handler declares the download finished. The status text lives in the static
 * Value.downloading_text, so it outlives this fragment.
 */
package com.brirozo.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.bean.DownloadBean;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.bean.PaperResponseBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.CheckBoxPreferenceView;
import com.brirozo.view.OffLinePreferenceView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.List;

public class OfflineFragment extends PreferenceFragment implements Tool.onInser,
		OffLinePreferenceView.OnButtonClickListener {
	/**
	 * Whether the simplified settings UI is always shown.
	 */
	private static final boolean ALWAYS_SIMPLE_PREFS = false;
	/**
	 * Comes from the database helper in onCreate and stays null if that lookup throws. It is
	 * handed to every insertDB call.
	 */
	private Dao<PaperDbBean, Integer> paperBbDao = null;
	/**
	 * These three flags are each true while their source's download is in progress. They are
	 * cleared at 100%, on an empty response, or on a request error. The Handler treats all three
	 * being false as completion.
	 */
	private Boolean BriroZoTime = false;
	private Boolean BriroZoShiBao = false;
	private Boolean GloBalTime = false;
	public static final int REFRESH = 1;

	/**
	 * Blocks a second click from starting new requests. It is set only when at least one source is
	 * checked, and it is reset by the Handler once all three source flags are false.
	 */
	private Boolean downloading = false;
	private DownloadBean bean;
	private List mlist;
	private DatabaseHelper databaseHelper;
	private OffLinePreferenceView preference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		databaseHelper = OpenHelperManager.getHelper(getActivity(),
				DatabaseHelper.class);

		try {
			paperBbDao = databaseHelper.getPaperBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		setupSimplePreferencesScreen();
	}

	@SuppressWarnings("deprecation")
	private void setupSimplePreferencesScreen() {
		// When this returns false, no XML is loaded and preference stays unset.
		if (!isSimplePreferences(getActivity())) {
			return;
		}
		addPreferencesFromResource(com.brirozo.news.R.xml.app_name);
		preference = (OffLinePreferenceView) findPreference("pref_title_offline");
		preference.setOnButtonClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static boolean isSimplePreferences(Context context) {
		// ALWAYS_SIMPLE_PREFS is false, so the simple screen is used below Honeycomb or on any
		// screen smaller than xlarge. An xlarge tablet on Honeycomb or later gets false.
		return ALWAYS_SIMPLE_PREFS
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| !isXLargeTablet(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static boolean isXLargeTablet(Context context) {
		// The mask isolates the screen-size bits of screenLayout, so the test is true only for the
		// xlarge size class.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Each message carries the percent in what and the source key in obj. The key selects which
	 * checkbox preference shows "N%".
	 */
	Handler wrh_exit = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (((String) msg.obj).equals(Value.paper_source)) {
				CheckBoxPreferenceView edtpref = (CheckBoxPreferenceView) findPreference("pref_title_huanqiushibao");
				edtpref.setsummy(msg.what + "%");
			} else if (((String) msg.obj).equals(Value.glob_source)) {
				CheckBoxPreferenceView edtpref = (CheckBoxPreferenceView) findPreference("pref_title_globaltimes");
				edtpref.setsummy(msg.what + "%");
			} else if (((String) msg.obj).equals(Value.hqtime_source)) {
				CheckBoxPreferenceView edtpref = (CheckBoxPreferenceView) findPreference("pref_title_huanqiutime");
				edtpref.setsummy(msg.what + "%");
			}
			// This runs after every progress message. Once every source flag is cleared, it marks
			// the run finished and retitles the offline button.
			if (!BriroZoShiBao && !BriroZoTime && !GloBalTime) {
				downloading = false;
				// Catches the IllegalStateException that getString throws when the fragment is no
				// longer attached to an activity.
				try {
					Value.downloading_text = getString(R.string.download_finish);
					Tool.toast(
							getActivity(),
							getString(R.string.download_finish));
					OffLinePreferenceView edtpref = (OffLinePreferenceView) findPreference("pref_title_offline");
					edtpref.settitle(Value.downloading_text);
				} catch (IllegalStateException e) {
					
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void oninser(int count, String source) {
		// A count of 100 or more means that source is done, so its flag is cleared before the
		// message is sent. For example, oninser(100, paper_source) clears BriroZoShiBao, and the
		// Handler then finds all flags false if the other two were already done.
		if (source.equals(Value.paper_source)) {
			if (count >= 100) {
				BriroZoShiBao = false;
			}
		} else if (source.equals(Value.glob_source)) {
			if (count >= 100) {
				GloBalTime = false;
			}
		} else if (source.equals(Value.hqtime_source)) {
			if (count >= 100) {
				BriroZoTime = false;
			}
		}
		// Progress is handed to wrh_exit so that preference updates run on the Handler's looper,
		// not on the insertDB worker thread.
		Message msg = wrh_exit.obtainMessage(count, source);
		wrh_exit.sendMessage(msg);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void OnButtonClick() {
		// 先检查网络
		if (Tool.NetworkDetector(getActivity()) == 0) {
			Tool.toast(getActivity(), getResources().getString(R.string.no_net));
			return;
		}
		// Clicks that arrive while a download is running are ignored.
		if (!downloading) {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			// Every key defaults to true, so a checkbox that was never stored counts as checked.
			// If all three are off, only the toast is shown, because none of the blocks below
			// starts.
			if (!settings.getBoolean("pref_title_huanqiutime", true)
					&& !settings.getBoolean("pref_title_huanqiushibao", true)
					&& !settings.getBoolean("pref_title_globaltimes", true)) {
				Tool.toast(
						getActivity(), getString(R.string.download_nochoose));
			} else {
				downloading = true;
				Value.downloading_text = getString(R.string.downloading);
			}
			// The three blocks below share one pattern: set the flag, show the waiting summary,
			// and request url_offline plus the source key.
			if (settings.getBoolean("pref_title_huanqiutime", true)) {
				BriroZoTime = true;
				findPreference("pref_title_huanqiutime").setSummary(
						getString(R.string.download_wait));
				NetLoad.loadGetGson(getActivity(), PaperResponseBean.class,
						new Response.Listener<PaperResponseBean>() {
							@Override
							public void onResponse(
									final PaperResponseBean response) {
								// A null or empty data array is treated as finished. The flag is
								// cleared and oninser(100) is called, so the Handler shows 100%
								// and can complete the run.
								if (response.getData() == null
										|| response.getData().length <= 0) {
									// isAdded() guards getString, which would throw once the
									// fragment is detached.
									if (isAdded()) Value.downloading_text = getString(R.string.download);
									BriroZoTime = false;
									oninser(100,
											Value.hqtime_source);
									return;
								}
								// Parsing and inserting happen on a new thread. insertDB reports
								// progress through oninser under this source key.
								new Thread() {
									@Override
									public void run() {
										super.run();
										Tool.insertDB(
												Tool.parseNetData(response),
												paperBbDao,
												OfflineFragment.this,
												Value.hqtime_source,
												getActivity());
									}
								}.start();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// On a request error the flag is cleared and a failure toast is
								// shown. The Handler is not messaged here, so completion is only
								// checked when another source reports progress.
								BriroZoTime = false;
								try {
									Value.downloading_text = getString(R.string.download);
									Tool.toast(
											getActivity(),
											getResources()
													.getString(
															R.string.download_failed));
								} catch (IllegalStateException e) {

								}
							}
						},
						Value.url_offline
								+ Value.hqtime_source);
			}
			// This block applies the same flow to paper_source.
			if (settings.getBoolean("pref_title_huanqiushibao", true)) {
				BriroZoShiBao = true;
				findPreference("pref_title_huanqiushibao").setSummary(
						getString(R.string.download_wait));
				NetLoad.loadGetGson(getActivity(), PaperResponseBean.class,
						new Response.Listener<PaperResponseBean>() {
							@Override
							public void onResponse(
									final PaperResponseBean response) {
								if (response.getData() == null
										|| response.getData().length <= 0) {
									if (isAdded()) Value.downloading_text = getString(R.string.download);
									BriroZoShiBao = false;
									oninser(100,
											Value.paper_source);
									return;
								}
								new Thread() {
									@Override
									public void run() {
										super.run();
										Tool.insertDB(
												Tool.parseNetData(response),
												paperBbDao,
												OfflineFragment.this,
												Value.paper_source,
												getActivity());
									}
								}.start();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								BriroZoShiBao = false;
								try {
									Value.downloading_text = getString(R.string.download);
									Tool.toast(
											getActivity(),
											getResources()
													.getString(
															R.string.download_failed));
								} catch (IllegalStateException e) {

								}
							}
						},
						Value.url_offline
								+ Value.paper_source);
			}
			// This block applies the same flow to glob_source.
			if (settings.getBoolean("pref_title_globaltimes", true)) {
				GloBalTime = true;
				findPreference("pref_title_globaltimes").setSummary(
						getString(R.string.download_wait));
				NetLoad.loadGetGson(getActivity(), PaperResponseBean.class,
						new Response.Listener<PaperResponseBean>() {
							@Override
							public void onResponse(
									final PaperResponseBean response) {
								if (response.getData() == null
										|| response.getData().length <= 0) {
									if (isAdded()) Value.downloading_text = getString(R.string.download);
									GloBalTime = false;
									oninser(100,
											Value.glob_source);
									return;
								}
								new Thread() {
									@Override
									public void run() {
										super.run();
										Tool.insertDB(
												Tool.parseNetData(response),
												paperBbDao,
												OfflineFragment.this,
												Value.glob_source,
												getActivity());
									}
								}.start();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								GloBalTime = false;
								try {
									Value.downloading_text = getString(R.string.download);
									Tool.toast(
											getActivity(),
											getResources()
													.getString(
															R.string.download_failed));
								} catch (IllegalStateException e) {

								}
							}
						},
						Value.url_offline
								+ Value.glob_source);
			}
		}
	}
	


	private void EnableMobileData(boolean pEnable) {

		ConnectivityManager conManager = (ConnectivityManager) this
				.getActivity().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		try {
			final Class<?> conmanClass = Class
					.forName(ConnectivityManager.class.getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField
					.get(conManager);
			final Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);

			// Make the method call.
			setMobileDataEnabledMethod.invoke(iConnectivityManager, pEnable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// If the shared status still reads "downloading" when the fragment is destroyed, the user
		// is told the download was cut. Either way, the status is reset to the idle text.
		if (Value.downloading_text.equals(getString(R.string.downloading))) {
			Tool.toast(getActivity(),
					getResources().getString(R.string.download_cut));
		}
		Value.downloading_text = getString(R.string.download);
	}

}
