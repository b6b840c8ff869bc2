/*
 * Shows a login prompt dialog with a day or night layout chosen from StyleManager, set to a
 * negative vertical offset and able to be cancelled by back press or an outside touch. onCreate
 * inflates and positions the window, binds the login button, wires its click and schedules a
 * dismissal four seconds later. Tapping login opens LoginActivity for a result on the host
 * activity, dismisses the dialog and records a click statistic when an event name was set.
 */
package com.brirozo.news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brirozo.constants.ActionConstants;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.LoginActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.StatisticUtils;

/**
 * 签到，登录dialog
 *
 */

public class AttendLoginDialog extends Dialog {
    private View view;
    private Button btn_login;
    private Activity context;
    /**
     * Delay in milliseconds for Handler.postDelayed; after 4000 ms the dialog is dismissed whether
     * or not the user acted.
     */
    private static final int DISSMISS_TIME = 4000;
    /**
     * Empty by default, which makes the click handler skip the statistic; setEventName must be
     * called before the tap for it to be recorded.
     */
    private String eventName="";
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;

    public AttendLoginDialog(Context context) {
        super(context, R.style.dm_alert_dialog);
        // The cast requires an Activity, since login() calls startActivityForResult and
        // overridePendingTransition on it; any other Context fails here with ClassCastException.
        this.context = (Activity) context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(StyleManager.getInstance().isNightMode()){
            view = inflater.inflate(R.layout.dialog_attend_login_night, null);
        }else{
            view = inflater.inflate(R.layout.dialog_attend_login, null);
        }
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setLocation();
        bindViews();
        // setListener must follow bindViews, because it dereferences btn_login, which stays null
        // until findViewById runs.
        setListener();
        setTimer();
    }

    private void bindViews() {
        btn_login = (Button) findViewById(R.id.btn_login);
    }


    private void setTimer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                close();
            }
        }, DISSMISS_TIME);
    }

    private void setLocation() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wmParams = window.getAttributes();
            // Example: with a screen height of 2000, 2000 * 0.17 = 340, so y becomes -340.
            wmParams.y = -(int) (DeviceParameter.getScreenHeight() * 0.17);
            window.setAttributes(wmParams);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    private void setListener() {
        btn_login.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           login();
                                           if(CheckUtils.isNoEmptyStr(eventName)){
                                               StatisticUtils.setClickDb(eventName);
                                           }
                                       }
                                   }
        );
    }


    /**
     * 设置点击事件的名称
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    private void login() {
        Intent intent = new Intent(context, LoginActivity.class);
        // The result goes to the host activity's onActivityResult under LOGIN_REQUEST_CODE, not to
        // this dialog.
        context.startActivityForResult(intent, ActionConstants.LOGIN_REQUEST_CODE);
        context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
        close();
    }

    private void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
