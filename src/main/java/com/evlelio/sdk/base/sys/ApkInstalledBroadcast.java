/*
 * Watches package-added broadcasts and, when the installed package matches one registered with
 * addPkgName, tries to launch that app and reports success or failure to the listener. Callers
 * register the receiver with the filter from getIntentFilter, add the package names they are
 * waiting for, and set a listener. Each matched name is dropped from the list after one launch
 * attempt, so a later reinstall of the same package is ignored unless it is added again.
 */
package com.evlelio.sdk.base.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.tool.sys.PkgUtil;

import java.util.ArrayList;

/**
 * @description 安装广播接收器
 */
public class ApkInstalledBroadcast extends BroadcastReceiver {

    /**
     * Package names still waiting for installation; duplicates are allowed, and only the first
     * match is consumed per broadcast.
     */
    private final ArrayList<String> pkgNameList = new ArrayList<String>(5);

    private ApkInstallStartListener listener;

    public static final IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries a package: URI as its data, so the filter must declare the
        // "package" scheme to match it.
        filter.addDataScheme("package");
        return filter;
    }

    public void addPkgName(String pkgName) {
        pkgNameList.add(pkgName);
    }

    public void removePkgName(String pkgName) {
        try {
            pkgNameList.remove(pkgName);
        }
        catch (Exception e) {
        }

    }

    public void clear() {
        pkgNameList.clear();
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String dataString = intent.getDataString();
            // 去掉 "package:" 前缀
            if (!TextUtils.isEmpty(dataString) && dataString.length() > 8) {
                // Index 8 is the length of "package:", so "package:com.a.b" gives "com.a.b".
                String name = dataString.substring(8);
                if (!TextUtils.isEmpty(name)) {
                    String pkgName;
                    for(int i=0;i<pkgNameList.size();i++){
                        pkgName = pkgNameList.get(i);
                        if(!TextUtils.isEmpty(pkgName)&&name.equals(pkgName)){
                            if(PkgUtil.openApp(context, name)){
                                if(listener!=null){
                                    listener.openSuccess(pkgName);
                                }
                            }
                            else{
                                if(listener!=null){
                                    listener.openFailed(pkgName);
                                }
                            }
                            pkgNameList.remove(i);
                            // Pushing the index past the end stops the loop after the first match,
                            // because remove(i) has just shortened the list.
                            i = pkgNameList.size()+10;
                        }
                    }
                }
            }
            LogUtil.d("broadcast", "receiver pkg installed", dataString);
        }
    }

    public void setApkInstallStartListener(ApkInstallStartListener listener) {
        this.listener = listener;
    }

    /**
     * @description 安装开始监听挂载
     */
    public interface ApkInstallStartListener {

        public void openSuccess(String pkgName);

        public void openFailed(String pkgName);

    }

}
