/*
 * Maps the build's channel name to a fixed numeric channel code, with every unlisted channel
 * getting the default code; a null channel would throw from the string switch.
 */
package com.example.cm_12590;

import android.content.Context;

import com.brirozo.mylib.util.AppUtils2;

public final class ChannelCodes {

    public static String getChannelCode(Context context) {
        String channel = AppUtils2.getChannel(context);
        switch (channel) {
            case "gw":
                return "704900";
            case "huawei":
                return "704901";
            case "xiaomi":
                return "704902";
            case "oppo":
                return "704903";
            case "vivo":
                return "704904";
            default:
                return "704905";
        }
    }

}
