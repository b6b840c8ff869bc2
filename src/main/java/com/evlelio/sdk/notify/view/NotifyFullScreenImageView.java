/*
 * Full-screen image ad that acts on a click. It first tells the jump listener to dismiss the view.
 * For an APK ad it then opens the installed app or starts a download through
 * ServiceTaskNotifyApkInstall, checking external storage and the downloading flag. Any other ad
 * opens the notify browser with its click and stat URLs. Click stats go to NotifyTaskProcesser as
 * type "2" tasks.
 */
package com.evlelio.sdk.notify.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.base.tool.Tool;
import com.evlelio.sdk.base.view.FullScreenImageView;
import com.evlelio.sdk.notify.task.NotifyTaskProcesser;
import com.evlelio.sdk.tool.ResourcesUtil;
import com.evlelio.sdk.tool.file.FileSdUtil;
import com.evlelio.sdk.tool.sys.PkgUtil;

public class NotifyFullScreenImageView extends FullScreenImageView{

	
	public NotifyFullScreenImageView(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.evlelio.sdk.base.view.FullScreenImageView#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Dismissal is asked for before the action runs, so the view closes even when the action
		// only shows a failure toast.
		if(jumpListener != null){
			jumpListener.onJumpViewDismiss(this);
		}
		
		if(this.hqContent.isApk()){
			String pkgName = this.hqContent.getPkgName();
			
			if(PkgUtil.isAppInstalled(getContext(), pkgName)){
				if(PkgUtil.openApp(getContext(), pkgName)){
					// The stat is sent only if openApp reports success.
					reportClickStat(4);
				}
			}else{
				if(FileSdUtil.canSdWrite()){
					// setDownloading(true) below, after a download starts, makes a repeat click on
					// the same content show this toast instead of a second download.
					if(this.hqContent.isDownloading()){
						Toast.makeText(getContext(), ResourcesUtil.getString(getContext(), "hqsb_fail_app_downloading"), Toast.LENGTH_SHORT).show();
					}else{
						// The stat goes out before the download service is started.
						reportClickStat(2);
						
						Bundle data = new Bundle();
						data.putString("downloadclickstat", this.hqContent.getAdStatUrl2());
						data.putString("downloadpkgname", pkgName);
						data.putString("downloadtitle", this.hqContent.getAdViewParam1());
						data.putString("downloadurl", this.hqContent.getAdClickUrl1());
						BaseService.sendIntent(getContext(), data, ServiceTaskNotifyApkInstall.class);
						
						this.hqContent.setDownloading(true);
					}
				}else{
					Toast.makeText(getContext(), ResourcesUtil.getString(getContext(), "hqsb_fail_sdcard_error"), Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			Bundle data = new Bundle();
			// No notification id is passed, so the browser reads -1 and cancels nothing.
			data.putString(ActivityAdapterNotifyBrowser.urlKey, this.hqContent.getAdClickUrl1());
			data.putString(ActivityAdapterNotifyBrowser.clickStatKey, this.hqContent.getAdStatUrl2());
			
			BaseActivity.sendIntent(getContext(), data, ActivityAdapterNotifyBrowser.class, 0);
		}
		
	}

	private void reportClickStat(int cpaType){
		Task task = new Task("2", this.hqContent.adStatUrl2, Tool.cpatype(cpaType), 0);
		NotifyTaskProcesser.tryToProcessTask(getContext(), task);
	}
}
