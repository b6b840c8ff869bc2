/*
 * Builds a preference screen with three account rows and lets the user log in to or out of each
 * row's platform by tapping it. One integer code names each row everywhere in the class: 1 is
 * SinaWeibo, 2 is TencentWeibo and 3 is QZone. checkAcount reads the login state on a worker
 * thread and posts one message per platform to a main-thread handler, which restyles the row.
 * Login results come back through the PlatformActionListener callbacks, which forward to the
 * handler field. Logouts return through onLogOut.
 */
package com.brirozo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.brirozo.news.R;
import com.brirozo.tool.ShareAbout;
import com.brirozo.tool.Tool;
import com.brirozo.view.ImagePreferenceView;

import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class AccountFragment extends PreferenceFragment implements Tool.OnLogOut,
		PlatformActionListener {

	/**
	 * Because this is false, isSimplePreferences depends only on the SDK level and the screen
	 * size.
	 */
	private static final boolean ALWAYS_SIMPLE_PREFS = false;

	/**
	 * For the three account keys it shows the new value as the summary, and it leaves other keys
	 * alone. It always returns true, so the change is accepted.
	 */
	private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();
			if (preference.getKey().equals("pref_title_sina")) {
				preference.setSummary(stringValue);

			} else if (preference.getKey().equals("pref_title_qqweibo")) {
				preference.setSummary(stringValue);
			} else if (preference.getKey().equals("pref_title_qq")) {
				preference.setSummary(stringValue);

			}
			return true;
		}
	};

	/**
	 * Created on first use by showProgressDialog and then reused for later login attempts.
	 */
	ProgressDialog progDialog = null;

	/**
	 * Code 1 carries the Platform that finished login, and its name picks the row to show with its
	 * stored nickname. Any other code carries a message string that is toasted.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (((Platform) msg.obj).getName().equals(SinaWeibo.NAME)) {
					setLogIn(1, ((Platform) msg.obj).getDb().get("nickname"));
				} else if (((Platform) msg.obj).getName().equals(
						TencentWeibo.NAME)) {
					setLogIn(2, ((Platform) msg.obj).getDb().get("nickname"));
				} else if (((Platform) msg.obj).getName()
						.equals(QZone.NAME)) {
					setLogIn(3, ((Platform) msg.obj).getDb().get("nickname"));
				}
				break;
			default:
				Tool.toast(getActivity(), (String) msg.obj);
				break;
			}
			// Runs for both branches, so the spinner opened before a login closes on success,
			// cancel or error alike.
			AccountFragment.this.dissmissProgressDialog();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is initialised before the screen is built, because building it starts the
		// account check.
		ShareSDK.initSDK(getActivity());
		setupSimplePreferencesScreen();
	}

	@SuppressWarnings("deprecation")
	private void setupSimplePreferencesScreen() {
		// On an xlarge screen from Honeycomb on, no preferences are loaded and no check runs.
		if (!isSimplePreferences(getActivity())) {
			return;
		}
		// The XML must define the three account keys as ImagePreferenceView, because setLogIn and
		// setLogOut cast to that type.
		addPreferencesFromResource(com.brirozo.news.R.xml.hqsb_back_activity);
		checkAcount();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void checkAcount() {

		// Created on the calling main thread, so setlog and the row updates run on the UI thread
		// even though the checks do not.
		final Handler hander = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				String ret = (String) msg.obj;
				setlog(what, ret);

			};
		};
		// Checks QQ, Sina and Tencent in that order and sends codes 3, 1 and 2. An empty string
		// means the platform is missing or not logged in.
		Thread threads = new Thread() {
			public void run() {
				super.run();

				// QQ登陆
				if (ShareAbout.checkQQ(getActivity()) == null) {
					setMessage(3, "", hander);
				} else if (ShareAbout.checkQQ(getActivity()).isValid()) {
					// 已经登录
					String userName = ShareAbout.checkQQ(getActivity()).getDb()
							.get("nickname");
					// A null, empty or literal "null" nickname falls back to getName, which gives
					// the platform's display name instead.
					if (userName == null || userName.length() <= 0
							|| "null".equals(userName)) {
						userName = AccountFragment.this.getName(ShareAbout.checkQQ(getActivity()));
					}
					setMessage(3, userName, hander);
				} else {
					setMessage(3, "", hander);
				}

				// sina登陆
				if (ShareAbout.checkSina(getActivity()) == null) {
					setMessage(1, "", hander);
				} else if (ShareAbout.checkSina(getActivity()).isValid()) {
					// 已经登录
					String userName = ShareAbout.checkSina(getActivity())
							.getDb().get("nickname");
					if (userName == null || userName.length() <= 0
							|| "null".equals(userName)) {
						userName = AccountFragment.this.getName(ShareAbout.checkSina(getActivity()));
					}
					setMessage(1, userName, hander);
				} else {
					setMessage(1, "", hander);
				}
				// 腾讯微博登陆
				if (ShareAbout.checkTX(getActivity()) == null) {
					setMessage(2, "", hander);
				} else if (ShareAbout.checkTX(getActivity()).isValid()) {
					// 已经登录
					String userName = ShareAbout.checkTX(getActivity()).getDb()
							.get("nickname");
					if (userName == null || userName.length() <= 0
							|| "null".equals(userName)) {
						userName = AccountFragment.this.getName(ShareAbout.checkTX(getActivity()));
					}
					setMessage(2, userName, hander);
				} else {
					setMessage(2, "", hander);
				}

			}
		};
		threads.start();

	}

	/**
	 * Each message is delayed 100 ms. The three are sent in order from one thread, so the rows
	 * update in the order QQ, Sina, Tencent.
	 */
	private void setMessage(int what, String str, Handler hander) {
		Message msg = new Message();
		msg.obj = str;
		msg.what = what;
		hander.sendMessageDelayed(msg, 100);
	}

	/**
	 * Any non-empty text counts as logged in and is shown as the name. Null or empty gives the
	 * logged-out look.
	 */
	private void setlog(int what, String ret) {
		if (ret != null && !ret.equals("")) {
			setLogIn(what, ret);
		} else {
			setLogOut(what);
		}
	}

	/**
	 * Returns "" when there is no platform or no platform name. Otherwise it uses ShareSDK's
	 * resource lookup to find the string resource named after the platform and returns its text.
	 */
	private String getName(Platform plat) {
		String back = "";
		if (plat == null) {
			return "";
		}
		if (plat.getName() == null) {
			return "";
		}
		int res = cn.sharesdk.framework.utils.R.getStringRes(getActivity(),
				plat.getName());
		back = getString(res);
		return back;
	}

	/**
	 * Example: a phone on API 21 has no xlarge screen, so this returns true and the screen is
	 * built.
	 */
	private static boolean isSimplePreferences(Context context) {
		return ALWAYS_SIMPLE_PREFS || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| !isXLargeTablet(context);
	}

	private static boolean isXLargeTablet(Context context) {

		// Masks out the size bits of screenLayout and compares them with the XLARGE size class,
		// the largest that Configuration defines.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Attaches the summary listener and then calls it once with the stored value, or with the
	 * given default, so the summary is correct right away.
	 */
	private static void bindPreferenceSummaryToValue(
			ImagePreferenceView preference, String value) {

		preference
				.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

		sBindPreferenceSummaryToValueListener.onPreferenceChange(
				preference,
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext()).getString(preference.getKey(),
						value));
	}

	/**
	 * The click is consumed in all three account cases. With no network it only toasts. A
	 * logged-in platform gets a logout confirmation, and a logged-out one gets the spinner and a
	 * login attempt whose result returns through this listener.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {

		boolean back = true;
		if (Tool.NetworkDetector(getActivity()) == 0) {
			Tool.toast(getActivity(), getString(R.string.no_net));
		} else if (preference.getKey().equals("pref_title_sina")) {
			if (ShareAbout.checkSina(getActivity()).isValid()) {
				if (Tool.NetworkDetector(getActivity()) == 0) {
					Tool.toast(getActivity(), getString(R.string.no_net));
				}
				// The platform label passed here comes back as the type in onLogOut, which
				// compares it against the same string resources to pick the platform.
				Tool.showLogout(getActivity(), this,
						getString(R.string.sinaweibo),
						getString(R.string.logout_sure));
			} else {
				if (Tool.NetworkDetector(getActivity()) == 0) {
					Tool.toast(getActivity(), getString(R.string.no_net));
				} else {
					showProgressDialog();
					ShareAbout.loginSina(getActivity(), this);
				}
			}

		} else if (preference.getKey().equals("pref_title_qqweibo")) {
			if (ShareAbout.checkTX(getActivity()).isValid()) {
				if (Tool.NetworkDetector(getActivity()) == 0) {
					Tool.toast(getActivity(), getString(R.string.no_net));
				}
				Tool.showLogout(getActivity(), this,
						getString(R.string.tencentweibo),
						getString(R.string.logout_sure));
			} else {

				if (Tool.NetworkDetector(getActivity()) == 0) {
					Tool.toast(getActivity(), getString(R.string.no_net));
				} else {
					showProgressDialog();
					ShareAbout.loginTX(getActivity(), this);
				}
			}

		} else if (preference.getKey().equals("pref_title_qq")) {
			if (ShareAbout.checkQQ(getActivity()).isValid()) {
				if (Tool.NetworkDetector(getActivity()) == 0) {
					Tool.toast(getActivity(), getString(R.string.no_net));
				}
				Tool.showLogout(getActivity(), this, getString(R.string.qzone),
						getString(R.string.logout_sure));
			} else {
				if (Tool.NetworkDetector(getActivity()) == 0) {
					Tool.toast(getActivity(), getString(R.string.no_net));
				} else {
					showProgressDialog();
					ShareAbout.loginQQ(getActivity(), this);
				}

			}

		} else {
			// Any other key gets the default preference handling and its return value.
			back = super.onPreferenceTreeClick(preferenceScreen, preference);
		}
		return back;
	}

	/**
	 * The dialog cannot be cancelled, so it stays up until the handler dismisses it after a login
	 * callback.
	 */
	private void showProgressDialog() {
		if (progDialog == null) {
			progDialog = new ProgressDialog(getActivity());
		}
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage(getString(R.string.nowloading));
		progDialog.show();
	}

	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * Codes outside 1 to 3 change nothing.
	 */
	public void setLogIn(int what, String name) {
		switch (what) {
		case 1:
			ImagePreferenceView pre = (ImagePreferenceView) findPreference("pref_title_sina");
			pre.setSummy(name);
			pre.setSummyColor(R.color.black);
			pre.setImg(R.drawable.ico_sina_select);
			break;
		case 2:
			pre = (ImagePreferenceView) findPreference("pref_title_qqweibo");
			pre.setSummy(name);
			pre.setSummyColor(R.color.black);
			pre.setImg(R.drawable.ico_wb_select);
			break;
		case 3:
			pre = (ImagePreferenceView) findPreference("pref_title_qq");
			pre.setSummy(name);
			pre.setSummyColor(R.color.black);
			pre.setImg(R.drawable.ico_kj_select);
			break;
		default:
			break;
		}

	}

	/**
	 * Mirrors setLogIn: the same codes and rows, but with the unbinding text, gray text and the
	 * normal icon.
	 */
	public void setLogOut(int what) {
		switch (what) {
		case 1:
			ImagePreferenceView pre = (ImagePreferenceView) findPreference("pref_title_sina");
			pre.setSummy(getString(R.string.account_unbinding));
			pre.setSummyColor(R.color.gray);
			pre.setImg(R.drawable.ico_sina_normal);
			break;
		case 2:
			pre = (ImagePreferenceView) findPreference("pref_title_qqweibo");
			pre.setSummy(getString(R.string.account_unbinding));
			pre.setSummyColor(R.color.gray);
			pre.setImg(R.drawable.ico_wb_normal);
			break;
		case 3:
			pre = (ImagePreferenceView) findPreference("pref_title_qq");
			pre.setSummy(getString(R.string.account_unbinding));
			pre.setSummyColor(R.color.gray);
			pre.setImg(R.drawable.ico_kj_normal);
			break;
		default:
			break;
		}

	}

	/**
	 * The completion toast shows first. A type matching none of the three labels only produces the
	 * toast, with no logout and no row change.
	 */
	@Override
	public void onLogOut(String type) {
		Tool.toast(getActivity(), getString(R.string.logout_completed));
		if (type.equals(getString(R.string.sinaweibo))) {
			ShareAbout.logoutSina(getActivity());
			setLogOut(1);
		} else if (type.equals(getString(R.string.tencentweibo))) {
			ShareAbout.logoutTX(getActivity());
			setLogOut(2);
		} else if (type.equals(getString(R.string.qzone))) {
			ShareAbout.logoutQQ(getActivity());
			setLogOut(3);
		}
	}

	/**
	 * Cancel and error both send code 2 with text, so the handler toasts the text and closes the
	 * spinner. onComplete sends code 1 with the Platform instead.
	 */
	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = handler.obtainMessage(2,
				getString(R.string.login_canceled));
		handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = handler.obtainMessage(1, plat);
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Message msg = handler.obtainMessage(2,
				getString(R.string.login_failed));
		handler.sendMessage(msg);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecks on every resume so the screen reflects logins made elsewhere. On first display
		// this runs after the check started in onCreate. Skipped when setup loaded no preferences.
		if (isSimplePreferences(getActivity())) {
			checkAcount();
		}
	}

}
