/*
 * Runs one APK download-and-install job as a service task. init reads the job's settings from a
 * Bundle. start then either opens an already installed package, or downloads the file on a new
 * thread while a progress notification is updated. downloaded clears the notification and, on
 * success, sends a download stat, registers an ApkInstalledBroadcast for the package and starts
 * the install. openSuccess sends an open stat, and both open callbacks end the task with finish;
 * destroy unregisters the receiver.
 */
package com.evlelio.sdk.base.sys;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.tool.Tool;
import com.evlelio.sdk.tool.ResourcesUtil;
import com.evlelio.sdk.tool.net.HttpDownProgressListener;
import com.evlelio.sdk.tool.net.HttpHelper;
import com.evlelio.sdk.tool.sys.PkgUtil;
import com.evlelio.sdk.wall.tool.WallTool;

import java.io.File;
import java.io.IOException;

/**
 * Downloads an ad's APK with a progress notification, starts its install and, once the package is
 * added, opens it and reports it through sendTask.
 */
public abstract class BaseServiceTaskApkInstall extends BaseServiceTask implements ApkInstalledBroadcast.ApkInstallStartListener {
	/**
	 * Every job shares the "download" folder on external storage. A file that already exists there
	 * under the same name is kept, not created again, and is passed on to the saver.
	 */
	private static final String downloadPath = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
	protected Context context;
	protected HqContent hqContent;
	private String url, pkgName, title, clickStat, publisherId;
	private boolean checkInstalled;
	/**
	 * Each job keeps one id for its progress updates and for the final cancel, so repeated
	 * showProgress calls update a single notification.
	 */
	private int notificationId;
	private ApkInstalledBroadcast broadcast;
	private Thread download;

	protected abstract void sendTask(Task task);

	@Override
	public void init(Context context, Bundle data) {
		this.context = context;
		url = data.getString("downloadurl");
		pkgName = data.getString("downloadpkgname");
		title = data.getString("downloadtitle");
		clickStat = data.getString("downloadclickstat");
		publisherId = data.getString("downloadclickpublisherid");
		checkInstalled = data.getBoolean("checkpkginstall", false);
		notificationId = data.getInt("downloadnotiid", -1);
		// -1 means the Bundle gave no id, so a new number is taken from NotificationUtil.
		if (notificationId == -1) {
			notificationId = NotificationUtil.getNotificationNum(context);
		}
		String json = data.getString(HqContent.class.getName());
		// When no JSON is present, hqContent stays null and downloaded skips resetting its
		// downloading flag.
		if (json != null) {
			hqContent = (HqContent) HqContent.objectWithJsonStr(json, HqContent.class);
		}
	}

	@Override
	public void start() {
		// With checkInstalled set and the package present, nothing is downloaded: the app is
		// opened, and the task ends either way through openSuccess or openFailed.
		if (checkInstalled && PkgUtil.isAppInstalled(context, pkgName)) {
			if (PkgUtil.openApp(context, pkgName)) {
				openSuccess(pkgName);
			} else {
				openFailed(pkgName);
			}
			return;
		}
		final String name = WallTool.getApkNameFromUrl(url);
		// The name comes from the URL when WallTool finds one. Otherwise it is "hqsb" plus the hex
		// hash of the URL plus ".apk", so the same URL always maps to the same file;
		// String.valueOf keeps a null url from throwing at this step.
		final File file = new File(downloadPath, name == null ? "hqsb" + Integer.toHexString(String.valueOf(url).hashCode()) + ".apk" : name);
		download = new Thread() {
			@Override
			public void run() {
				boolean done = false;
				try {
					// The result of mkdirs is not checked; if the folder is missing, createNewFile
					// throws IOException and the job takes the failure path.
					file.getParentFile().mkdirs();
					if (file.exists() || file.createNewFile()) {
						// Showing 0% before the first byte makes the notification appear at once.
						// The bar's maximum is 100, so downPercent is read as a percentage.
						showProgress(0);
						done = HttpHelper.parserHttpResponseSaveToFile(HttpHelper.processHttpRequest(context, HttpHelper.get(url)), file,
								new HttpDownProgressListener() {
									@Override
									public void onDownProgressChanged(int downPercent) {
										showProgress(downPercent);
									}

									@Override
									public void onDownFinished() {
									}

									@Override
									public void onDownFailed() {
									}

									@Override
									public void onTotalLengthGet(long totalLength) {
									}
								});
					}
				} catch (IOException e) {
					done = false;
				}
				// downloaded runs on this worker thread, and a null file signals failure.
				downloaded(done ? file : null);
			}
		};
		download.start();
	}

	private void showProgress(int percent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(TextUtils.isEmpty(title) ? pkgName : title).setProgress(100, percent, false).setOngoing(true);
		nm.notify(notificationId, builder.build());
	}

	private void downloaded(File file) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The progress notification is removed before either outcome is handled.
		nm.cancel(notificationId);
		if (hqContent != null) {
			hqContent.setDownloading(false);
		}
		if (file == null) {
			// The toast is posted to the main looper because this method runs on the download
			// thread.
			android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					android.widget.Toast.makeText(context, ResourcesUtil.getString(context, "hqsb_fail_sdcard_error"),
							android.widget.Toast.LENGTH_SHORT).show();
				}
			});
			// A failed download ends the task without sending any stat.
			finish();
			return;
		}
		// The download stat is sent before the install starts, whether or not the user goes on to
		// install.
		sendTask(new Task("2", clickStat, Tool.cpatype(3), 0));
		if (!TextUtils.isEmpty(pkgName)) {
			// A receiver left by an earlier run, such as after restart, is unregistered first so
			// that only one listens. IllegalArgumentException means it was no longer registered.
			if (broadcast != null) {
				try {
					context.unregisterReceiver(broadcast);
				} catch (IllegalArgumentException e) {
					// already gone
				}
			}
			broadcast = new ApkInstalledBroadcast();
			broadcast.setApkInstallStartListener(this);
			// Without a package name no receiver is registered, so openSuccess can then be reached
			// only through start's installed-package check.
			broadcast.addPkgName(pkgName);
			context.registerReceiver(broadcast, ApkInstalledBroadcast.getIntentFilter());
		}
		PkgUtil.installPkg(context, file);
	}

	@Override
	public boolean restart() {
		// start is called again only when no download thread is alive; the method returns true
		// either way.
		if (download == null || !download.isAlive()) {
			start();
		}
		return true;
	}

	@Override
	public void destroy() {
		if (broadcast != null) {
			try {
				context.unregisterReceiver(broadcast);
			} catch (IllegalArgumentException e) {
				// already gone
			}
			broadcast = null;
		}
	}

	/** The same download: the same address, or the same package. */
	@Override
	public boolean equalsTask(BaseServiceTask task) {
		if (!(task instanceof BaseServiceTaskApkInstall)) {
			return false;
		}
		BaseServiceTaskApkInstall other = (BaseServiceTaskApkInstall) task;
		// Matching on either field means two jobs with different URLs but the same non-empty
		// package name count as the same task.
		return (url != null && url.equals(other.url)) || (!TextUtils.isEmpty(pkgName) && pkgName.equals(other.pkgName));
	}

	@Override
	public void openSuccess(String pkgName) {
		// The publisher id is added to the open stat only when the Bundle carried one.
		sendTask(new Task("2", clickStat, Tool.cpatype(4) + (publisherId == null ? "" : "&publisherid=" + publisherId), 0));
		finish();
	}

	@Override
	public void openFailed(String pkgName) {
		// A failed open sends no stat but still ends the task.
		finish();
	}
}
