/*
 * Asks the server for the latest app version, offers an update dialog, downloads the package on a
 * background thread and opens the system installer. getData posts the version request; the
 * listener toggles the optional progress view and shows the dialog only when the returned type is
 * "1". The dialog's update button shows an indeterminate progress dialog and starts the download,
 * whose outcome is posted back to the UI thread. Each step logs a "DOWNLOAD" code in ControlDb: 1
 * offered, 2 accepted, 3 closed, 4 downloaded, 5 failed.
 */
package com.brirozo.news.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.action.web.GetVersionByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Version;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.BaseActivity;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.PreferenceUtils;
import com.sdk.ad.base.util.UriUtils;
import com.sdk.ad.yuedong.adx.yuedong.YDFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class CheckUpdateController {
	/**
	 * Only the value "unauto" makes failures and no-update results show a toast; any other value
	 * keeps them silent.
	 */
	private String type;
	private String description;
	private ProgressDialog dialog;
	private Activity context;
	private Dialog settingDialog;
	/**
	 * Set from the version in onFinish and read when the update button is pressed.
	 */
	private String downLoadUrl;
	/**
	 * May be null; each use checks before changing visibility.
	 */
	private RelativeLayout progress;

	public CheckUpdateController(BaseActivity context,RelativeLayout progress) {
		super();
		this.context = context;
		this.progress = progress;
	}

	public void getData(String type) {
		this.type = type;
		GetVersionResultListener resultListener = new GetVersionResultListener();
		ActionController.postWeb(context, GetVersionByWeb.class, null, resultListener);
	}

	class GetVersionResultListener implements IResultListener {

		@Override
		public void onStart() {
			if(progress!=null){
				progress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			if(progress!=null){
				progress.setVisibility(View.GONE);
			}
			Version version = (Version) result.get("news_list_by_web");
			MLog.i("GGG onFinish version="+version);
			// flag stays empty when no version came back, so a missing result is handled as no
			// update.
			String flag = "";
			if (version != null) {
				flag = version.getType();
				description = version.getDescription();
				downLoadUrl = version.getDownload_url();
			}
			try {
				// Only type "1" offers an update; anything else toasts check-failed, and only for
				// "unauto" checks.
				if ("1".equals(flag)) {
					showUpdateDialog();
					ControlDb.getInstance().setDownloadDb("DOWNLOAD", "1", UserCenterManager.getUserName(context), UserCenterManager.getUserType(context),
							UserCenterManager.getUserId(context), PreferenceUtils.getStringPreference("latitude", "",
									context), PreferenceNoClearUtils.getStringPreference("lontitude", "", context));
				} else if ("unauto".equals(type)) {
					Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFail(int statusCode) {
			MLog.i("GGG onFail version=");
			if(progress!=null){
				progress.setVisibility(View.GONE);
			}
			try {
				if ("unauto".equals(type)) {
					// Status 2000 shows the network error text; any other code shows the generic
					// check-failed text.
					if (2000 == statusCode) {
						Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {

		}

	}

	protected void showUpdateDialog() {
		try {
			// The dialog layout follows the current night-mode setting.
			settingDialog = new Dialog(context, R.style.dm_alert_dialog);
			if (StyleManager.getInstance().isNightMode()) {
				settingDialog.getWindow().setContentView(R.layout.update_notify_dialog_night);
			} else {
				settingDialog.getWindow().setContentView(R.layout.update_notify_dialog);
			}
			TextView descriptionTv = (TextView) settingDialog.findViewById(R.id.content);
			Button update = (Button) settingDialog.findViewById(R.id.update);
			update.setOnClickListener(mClickListener);
			Button close = (Button) settingDialog.findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (settingDialog != null) {
						settingDialog.cancel();
					}
					// Closing the dialog logs code "3".
					ControlDb.getInstance().setDownloadDb("DOWNLOAD", "3", UserCenterManager.getUserName(context), UserCenterManager.getUserType(context),
							UserCenterManager.getUserId(context), PreferenceUtils.getStringPreference("latitude",
									"", context), PreferenceNoClearUtils.getStringPreference("lontitude", "",
									context));
				}
			});
			descriptionTv.setText(description);
			if (settingDialog != null) {
				settingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private android.view.View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (settingDialog != null) {
				settingDialog.cancel();
			}
			// Accepting logs code "2", then shows the progress dialog and starts the download.
			ControlDb.getInstance().setDownloadDb("DOWNLOAD", "2", UserCenterManager.getUserName(context), UserCenterManager.getUserType(context),
					UserCenterManager.getUserId(context), PreferenceUtils.getStringPreference("latitude", "",
							context), PreferenceNoClearUtils.getStringPreference("lontitude", "", context));
			showDownloadDialog();
			downLoadTheFile(downLoadUrl);
		}
	};

	protected void showDownloadDialog() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在更新，请稍候...");
		dialog.setIndeterminate(true);
		// The dialog can be cancelled, but nothing ties it to the download thread, which keeps
		// running.
		dialog.setCancelable(true);
		dialog.show();
	}

	private void downLoadTheFile(final String path) {
		// URLUtil.isNetworkUrl accepts only http and https addresses; any other value toasts a
		// server address error and starts no thread.
		if (URLUtil.isNetworkUrl(path)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					boolean result = downloadFile(path);

					if (!result) {
						// Toasts, logging and the dialog must run on the UI thread, so the result
						// is posted back; failure logs code "5", success code "4".
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "对不起，下载失败", Toast.LENGTH_SHORT).show();
								ControlDb.getInstance().setDownloadDb("DOWNLOAD", "5", UserCenterManager
										.getUserName(context), UserCenterManager.getUserType(context),
										UserCenterManager.getUserId(context), PreferenceUtils.getStringPreference(
												"latitude", "", context), PreferenceNoClearUtils.getStringPreference(
												"lontitude", "", context));
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});
					} else {
						context.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
								ControlDb.getInstance().setDownloadDb("DOWNLOAD", "4", UserCenterManager
										.getUserName(context), UserCenterManager.getUserType(context),
										UserCenterManager.getUserId(context), PreferenceUtils.getStringPreference(
												"latitude", "", context), PreferenceNoClearUtils.getStringPreference(
												"lontitude", "", context));
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});
					}

				}
			}).start();
		} else {
			Toast.makeText(context, "服务器地址错误！", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean downloadFile(String path) {
		boolean downloaded = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String fileNa = path.substring(path.lastIndexOf("/") + 1);
			int dot = fileNa.lastIndexOf(".");
			fileNa = dot >= 0 ? fileNa.substring(0, dot) : fileNa;
			URL myURL = new URL(path);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			is = conn.getInputStream();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			File myTempFile = FileUtils.getApkSDUrl(fileNa);
			fos = new FileOutputStream(myTempFile);
			byte buf[] = new byte[128];
			do {
				int numread = is.read(buf);
				// read returns -1 at end of stream; the file is closed before the installer
				// starts, so the whole package is on disk by then.
				if (numread <= 0) {
					fos.close();
					installAPK(myTempFile);
					break;
				} else {
					fos.write(buf, 0, numread);
				}
			} while (true);
			// Reached only if the loop ends without an exception; any exception, including one
			// from installAPK, is swallowed and leaves the result false.
			downloaded = true;
		} catch (Exception e) {
		} finally {
			// fos may already be closed by the loop; closing a FileOutputStream a second time has
			// no effect.
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return downloaded;
	}

	private void installAPK(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		// From API 24 a file uri may not leave the app; the installer gets a content uri from the
		// app's file provider instead, with leave to read it.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(UriUtils.getUriForFile(file, YDFileProvider.authorities), type);
		context.startActivity(intent);
	}

}
