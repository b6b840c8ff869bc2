/*
 * Install task for offer APKs that sends its reports through OfferTaskProcesser, so each report is
 * either posted or stored for a retry.
 */
package com.evlelio.sdk.wall.view;

import com.evlelio.sdk.base.sys.BaseServiceTask;
import com.evlelio.sdk.base.sys.BaseServiceTaskApkInstall;
import com.evlelio.sdk.base.task.Task;
import com.evlelio.sdk.wall.OfferSdk;
import com.evlelio.sdk.wall.task.OfferTaskProcesser;

/**
 * Task for install offer apk
 */
public class ServiceTaskOfferApkInstall extends BaseServiceTaskApkInstall {

    @Override
    protected void sendTask(Task task) {
        OfferTaskProcesser.tryToProcessTask(context, task);
    }
    
    
    @Override
    public void openSuccess(final String pkgName) {
        // Before the parent handles the open, the listener receives the offer scaled by RATE and
        // truncated to int; for example, 3 × 1.5 = 4.5 is reported as 4.
        if(OfferSdk.statusListener!=null&&hqContent!=null){
            OfferSdk.statusListener.onTotalOfferResultBack(true, (int) (hqContent.getOffer()*OfferSdk.RATE));
        }
        super.openSuccess(pkgName);
    }
    
    
    @Override
    public boolean equalsTask(BaseServiceTask task) {
        // Only another ServiceTaskOfferApkInstall can match; the parent compares the rest.
        if(task==null||!(task instanceof ServiceTaskOfferApkInstall)){
            return false;
        }
        return super.equalsTask(task);
    }
    
    
    
}
