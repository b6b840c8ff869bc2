/*
 * Single-button tip dialog whose content comes from only_one_tip_dialog; showMsg fills in the
 * message text and shows the dialog.
 */
package com.brirozo.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brirozo.news.R;

/***
 * 只用一个按钮的提示dialog
 */

public class OnlyOneTipDialog extends Dialog {

    private Context context;

    private TextView tvMsg;

    public OnlyOneTipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.only_one_tip_dialog);
        init();
    }

    private void init() {
        tvMsg = (TextView) findViewById(R.id.tip_one_btn_dialog_msg);

    }

    /**
     * While the dialog is already visible the new message is ignored rather than replacing the
     * current one.
     */
    public void showMsg(String msg) {
        if (!isShowing()) {
            tvMsg.setText(msg);
            show();
        }
    }

}
