/*
 * Shows an ad as a non-cancelable system alert dialog built from HqContent, with this view
 * listening to both buttons. On confirm, an APK ad either opens the installed app and reports a
 * stat, or starts a download through ServiceTaskOfferApkInstall after checking external storage
 * and the downloading flag. A non-APK ad opens its click URL in the wall browser. Every button
 * press ends by asking the host to close this view.
 */
package com.evlelio.sdk.notify.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Toast;

import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.tool.Tool;
import com.evlelio.sdk.base.view.JumpView;
import com.evlelio.sdk.notify.task.NotifyTaskProcesser;
import com.evlelio.sdk.tool.ResourcesUtil;
import com.evlelio.sdk.tool.file.FileSdUtil;
import com.evlelio.sdk.tool.sys.PkgUtil;
import com.evlelio.sdk.wall.view.ActivityAdapterWallBrowser;
import com.evlelio.sdk.wall.view.ServiceTaskOfferApkInstall;

public class AlertView extends JumpView implements DialogInterface.OnClickListener{

	/**
	 * Set by initByAdContent and read in onClick; null until the dialog is built.
	 */
	private HqContent content;
	
	public AlertView(Context context) {
		super(context);
	}

	@Override
	protected void initContent(Context context, AttributeSet attrs) {
	}

	@Override
	protected boolean isFullScreenShow() {
		return false;
	}

	public void initByAdContent(HqContent content){
		this.content = content;
		
		// The view itself shows nothing, since only the dialog is meant to be seen, so its
		// background is removed.
		setBackgroundDrawable(null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(content.getAdViewParam1());
		builder.setMessage(content.getAdViewParam2());
		builder.setPositiveButton(ResourcesUtil.getString(getContext(), "hqsb_confirm"), this);
		builder.setNegativeButton(ResourcesUtil.getString(getContext(), "hqsb_cancel"), this);
		// Not cancelable, so back cannot dismiss the dialog; it can only be left through a button,
		// which runs onClick.
		builder.setCancelable(false);
		builder.show();
	}

	public void onClick(DialogInterface dialog, int which) {
		
		// Cancel, or confirm with no content set, goes straight to closing.
		if(which == DialogInterface.BUTTON_POSITIVE && this.content != null){
			if(this.content.isApk()){
				String pkgName = this.content.getPkgName();
				
				if(PkgUtil.isAppInstalled(getContext(), pkgName)){
					if(PkgUtil.openApp(getContext(), pkgName)){
							// The stat is sent only if openApp reports success.
							reportClickStat(4);
					}
				}else{
					if(FileSdUtil.canSdWrite()){
						if(this.content.isDownloading()){
							Toast.makeText(getContext(), ResourcesUtil.getString(getContext(), "hqsb_fail_app_downloading"), Toast.LENGTH_SHORT).show();
						}else{
							// The stat goes out before the download service starts, and
							// setDownloading(true) afterwards makes a second confirm on the same
							// content show the downloading toast instead of a second download.
							reportClickStat(2);
							
							Bundle data = new Bundle();
							data.putString("downloadclickstat", this.content.getAdStatUrl2());
							data.putString("downloadpkgname", pkgName);
							data.putString("downloadtitle", this.content.getAdViewParam1());
							data.putString("downloadurl", this.content.getAdClickUrl1());
							BaseService.sendIntent(getContext(), data, ServiceTaskOfferApkInstall.class);
							
							this.content.setDownloading(true);
						}
					}else{
						Toast.makeText(getContext(), ResourcesUtil.getString(getContext(), "hqsb_fail_sdcard_error"), Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				Bundle data = new Bundle();
				data.putString("url", this.content.getAdClickUrl1());
				data.putString("clickstaturl", this.content.getAdStatUrl2());
				
				BaseActivity.sendIntent(getContext(), data, ActivityAdapterWallBrowser.class, 0);
			}
		}
		
		notifyToClose();
	}
	
	private void reportClickStat(int cpaType){
		// Builds a Task of type "2" with the ad's stat URL and the CPA type mapped by
		// Tool.cpatype, and hands it to NotifyTaskProcesser.
		Task task = new Task("2", this.content.adStatUrl2, Tool.cpatype(cpaType), 0);
		NotifyTaskProcesser.tryToProcessTask(getContext(), task);
	}

}
