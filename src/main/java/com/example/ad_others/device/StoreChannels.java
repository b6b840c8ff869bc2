/*
 * Gathers device and channel identifiers: two static getters forward to native-library calls,
 * three vendor-gated lookups read the installed version of a store or account app, and
 * fetchChannelId builds a prefixed ID asynchronously. The version getters are independent and
 * synchronous, while fetchChannelId delivers its result only through the callback.
 */
package com.example.ad_others.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brirozo.mylib.util.AppUtils2;
import com.ifeng.news2.util.TaoBaoParamJniUtils;

public class StoreChannels {
        public static String getTaoBaoParam() {
                return TaoBaoParamJniUtils.a();
        }

        public static String getTaoBaoSecondParam() {
                return TaoBaoParamJniUtils.b();
        }

        /**
         * Returns "" on any non-VIVO device, comparing Build.MANUFACTURER case-insensitively, and
         * also when the version lookup yields null, so callers always get a non-null string.
         */
        public static String getVivoAppStoreVersion(Context context) {
                if (!"VIVO".equalsIgnoreCase(Build.MANUFACTURER)) {
                        return "";
                }
                String version = AppUtils2.getVersionCode(context, "com.bbk.appstore");
                return version != null ? version : "";
        }

        public static String getHuaweiAppMarketVersion(Context context) {
                if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                        return "";
                }
                String version = AppUtils2.getVersionCode(context, "com.huawei.appmarket");
                return version != null ? version : "";
        }

        public static String getHuaweiIdVersion(Context context) {
                if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                        return "";
                }
                String version = AppUtils2.getVersionCode(context, "com.huawei.hwid");
                return version != null ? version : "";
        }

        /**
         * Runs the callback once the OAID lookup answers; an empty or null OAID falls back to
         * getInstanceId2 with prefix "2-", so a device without an OAID yields "2-<instanceId>" and
         * one with OAID "abc" yields "1-abc".
         */
        public static void fetchChannelId(@NonNull final Context context, @NonNull final AppUtils2.IdCallback callback) {
                AppUtils2.getOaid(context, oaid -> {
                        final String prefix;
                        if (TextUtils.isEmpty(oaid)) {
                                oaid = AppUtils2.getInstanceId2(context);
                                prefix = "2-";
                        } else {
                                prefix = "1-";//1是oaid
                        }
                        callback.onComplete(prefix + oaid);
                });
        }
}
