/*
 * Logging entry points. The d and e overloads and dumpView have empty bodies, so calls to them,
 * including all of IdentifierHelper's logging, produce no output. Only splitD writes to Logcat,
 * breaking long messages into pieces.
 */
package com.sdk.ad.base.util;

import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * 日志打印工具
 */
public class LogUtils {

    public static final String TAG = "ad_sdk";

    public static void d(String text) {
    }

    public static void d(String msg, String text) {
    }

    public static void d(String text, Throwable t) {
    }

    public static void d(String msg, String text, Throwable t) {
    }

    public static void e(String text) {
    }

    public static void e(String msg, String text) {
    }

    public static void e(String text, Throwable t) {
    }

    private static String buildMessage(String text) {
        return android.os.Process.myPid() + " " + (Looper.myLooper() == Looper.getMainLooper()) + " " + Thread.currentThread().getId() + ": " + text;
    }

    public static void dumpView(View view, int numSpaces) {
    }

    public static void splitD(String tag, String message){
        // The message hash labels the start and end markers, so chunks from interleaved messages
        // can be matched up.
        int code = message.hashCode();
        // Example: a 1200-character message logs [0,500), [500,1000) and [1000,1200). An empty
        // message logs only the two markers.
        int defaultLength = 500;
        int start = 0;
        int end = defaultLength;
        Log.d(tag, String.format("----------------------------------start %d-----------------------------------------", code));
        while(start < message.length()){
            // The last chunk uses substring(start), so end never passes the message length.
            if(end >= message.length()){
                Log.d(tag, message.substring(start));
            }else{
                Log.d(tag, message.substring(start, end));
            }
            start = end;
            end += defaultLength;
        }
        Log.d(tag, String.format("----------------------------------end %d-----------------------------------------", code));
    }
}
