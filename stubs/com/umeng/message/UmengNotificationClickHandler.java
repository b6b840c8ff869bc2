/* Stand-in for Umeng push's click handler (com.umeng.message), part of an outside push service. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** Called when the user opens a push whose action is custom. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
