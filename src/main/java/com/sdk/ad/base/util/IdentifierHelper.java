/*
 * Produces a device identifier. An OAID is preferred; it is kept in sOAID and persisted in the
 * default SharedPreferences under SP_KEY_OAID. When there is no OAID, a random UUID stored through
 * SharedPreferenceUtil under "uuid_device" is used. The first getDeviceID call that resolves an
 * Application runs initOaid. initOaid reads the stored OAID and, if there is none, starts one
 * asynchronous DeviceID.getOAID request whose callback fills sOAID and the stored value. Because
 * that request is asynchronous, early calls may return the UUID while later calls return the OAID.
 */
package com.sdk.ad.base.util;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sdk.ad.base.util.cn_oaid.DeviceID;
import com.sdk.ad.base.util.cn_oaid.IGetter;

import java.util.UUID;

public class IdentifierHelper {

    /**
     * In-memory OAID; null or empty means unknown.
     */
    private static volatile String sOAID;
    /**
     * Set only by initOaid, just before it starts a device request.
     */
    private static volatile boolean sOaidRequested = false;
    
    // 本地持久化存储的key
    private static final String SP_KEY_OAID = "IdentifierHelper_OAID";
    
    // 日志Tag
    private static final String LOG_TAG = "ad_sdk";

    /**
     * 获取设备唯一标识ID
     * 优先使用OAID，否则使用本地保存的UUID
     */
    public static String getDeviceID(Context ctx) {
        // 尝试获取OAID
        if (!sOaidRequested && ctx != null) {
            // 确保使用有效的Application context
            Application appContext = null;
            // If no Application can be resolved, initOaid is skipped and the flag stays false, so
            // a later call tries again.
            if (ctx instanceof Application) {
                appContext = (Application) ctx;
            } else {
                Context tempContext = ctx.getApplicationContext();
                if (tempContext instanceof Application) {
                    appContext = (Application) tempContext;
                }
            }
            
            if (appContext != null) {
                // When a stored OAID is found, sOaidRequested stays false, so every later call
                // repeats this stored read.
                initOaid(appContext);
            }
        }

        // 尝试获取OAID
        String oaid = getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }

        // 最后兜底使用UUID
        String deviceIdPro = SharedPreferenceUtil.getString(ctx, "uuid_device", "");
        // The UUID is generated once and reused from storage until an OAID becomes available.
        if (!TextUtils.isEmpty(deviceIdPro)) {
            return deviceIdPro;
        }

        String uuid = UUID.randomUUID().toString();
        SharedPreferenceUtil.putString(ctx, "uuid_device", uuid);
        return uuid;
    }
    
    /**
     * 无参的获取OAID方法
     * 内存中没有时从本地缓存读取
     */
    public static String getOaid() {
        // 如果OAID为空，尝试从本地缓存读取
        if (TextUtils.isEmpty(sOAID) && ContextUtils.getApplicationContext() != null) {
            // Storage is read only when memory is empty. Even an empty stored value is cached, and
            // "" is returned instead of null.
            sOAID = readOaidFromLocal(ContextUtils.getApplicationContext());
        }
        
        return sOAID != null ? sOAID : "";
    }
    
    /**
     * 异步获取OAID的回调接口
     */
    public interface OaidCallback {
        void onOaidGet(String oaid);
    }
    
    /**
     * 异步获取OAID
     * 1. 先尝试从本地缓存获取
     * 2. 如果本地缓存没有，则尝试从设备获取
     * 3. 无论成功失败，都会执行回调
     * 
     * @param context 应用上下文
     * @param callback 回调接口，用于获取最终结果
     */
    public static void getOaidAsync(Context context, OaidCallback callback) {
        // With no context, the callback gets whatever OAID is already known in memory or storage.
        if (context == null) {
            if (callback != null) {
                callback.onOaidGet(getOaid());
            }
            return;
        }
        
        // 1. 先尝试从本地缓存获取（使用无参方法）
        String cachedOaid = getOaid();
        // A known OAID is delivered synchronously, without a device request.
        if (!TextUtils.isEmpty(cachedOaid)) {
            if (callback != null) {
                callback.onOaidGet(cachedOaid);
            }
            return;
        }
        
        // 2. 本地没有，则直接通过设备获取（异步）
        try {
            // Each call that reaches here starts a new device request, whatever sOaidRequested
            // says.
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    // 更新本地缓存
                    if (!TextUtils.isEmpty(result)) {
                        sOAID = result;
                        // Persists through ContextUtils' application context, not the context
                        // passed in.
                        if (ContextUtils.getApplicationContext() != null) {
                            writeOaidFromLocal(ContextUtils.getApplicationContext(), result);
                        }
                    }
                    
                    // 立即执行回调，无论结果是否为空
                    if (callback != null) {
                        // A null result is reported as "".
                        callback.onOaidGet(result == null ? "" : result);
                    }
                }

                @Override
                public void onOAIDGetError(Throwable error) {
                    // 立即执行回调
                    if (callback != null) {
                        callback.onOaidGet("");
                    }
                }
            });
        } catch (Throwable e) {
            // An exception thrown by getOAID itself is still reported to the callback as "".
            LogUtils.d(LOG_TAG, "OAID获取异常: " + e.getMessage());
            // 立即执行回调
            if (callback != null) {
                callback.onOaidGet("");
            }
        }
    }
    
    /**
     * 初始化方法
     * 优先从本地缓存读取，如果没有再尝试获取
     */
    public static void initOaid(Application application) {
        if (application == null) return;
        
        // 确保ContextUtils初始化
        if (ContextUtils.getApplicationContext() == null) {
            // Setting ContextUtils here gives getOaid a context for its storage fallback later on.
            ContextUtils.init(application);
        }

        // 尝试从本地缓存读取OAID
        sOAID = readOaidFromLocal(application);
        LogUtils.d(LOG_TAG, "从本地读取OAID: " + (TextUtils.isEmpty(sOAID) ? "无" : sOAID));

        // 如果本地没有OAID，则尝试从设备获取
        if (TextUtils.isEmpty(sOAID) && !sOaidRequested) {
            // The flag is set before the request, so later initOaid calls skip the device even if
            // this request fails or returns empty.
            sOaidRequested = true;
            LogUtils.d(LOG_TAG, "开始从设备获取OAID...");
            requestOaidFromDevice(application);
        } else if (!TextUtils.isEmpty(sOAID)) {
            LogUtils.d(LOG_TAG, "使用本地缓存的OAID: " + sOAID);
        }
    }
    
    /**
     * 从本地存储中读取OAID
     */
    private static String readOaidFromLocal(Context context) {
        // Returns "" when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(SP_KEY_OAID, "");
    }
    
    /**
     * 将OAID写入本地存储
     */
    private static void writeOaidFromLocal(Context context, String oaid) {
        // apply writes to disk asynchronously; callers have already updated sOAID.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(SP_KEY_OAID, oaid)
            .apply();
    }
    
    /**
     * 从设备异步获取OAID，成功后保存到内存和本地
     */
    private static void requestOaidFromDevice(Context context) {
        if (context == null) {
            LogUtils.d(LOG_TAG, "OAID获取失败: context为null");
            return;
        }
        
        try {
            LogUtils.d(LOG_TAG, "调用DeviceID.getOAID开始获取...");
            
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // Empty results and errors leave sOAID and storage unchanged.
                    if (!TextUtils.isEmpty(oaid)) {
                        sOAID = oaid;
                        // 将获取到的OAID写入本地
                        writeOaidFromLocal(context, oaid);
                        LogUtils.d(LOG_TAG, "OAID获取成功: " + oaid);
                    } else {
                        LogUtils.d(LOG_TAG, "OAID获取成功但结果为空");
                    }
                }

                @Override
                public void onOAIDGetError(Throwable e) {
                    LogUtils.d(LOG_TAG, "OAID获取失败: " + (e != null ? e.getMessage() : "unknown"));
                    if (e != null) {
                        LogUtils.d(LOG_TAG, "OAID获取失败异常: " + e.getClass().getName());
                        if (e.getCause() != null) {
                            LogUtils.d(LOG_TAG, "OAID获取失败原因: " + e.getCause().getMessage());
                        }
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils.d(LOG_TAG, "OAID获取异常: " + e.getMessage());
            LogUtils.d(LOG_TAG, "OAID获取异常类型: " + e.getClass().getName());
            e.printStackTrace();
        }
    }
    
    /**
     * 更新OAID值并保存到本地
     * @param context 应用上下文
     * @param oaid 要设置的OAID值
     */
    public static void updateOaid(Context context, String oaid) {
        // Empty values are ignored. sOaidRequested is not touched here.
        if (!TextUtils.isEmpty(oaid)) {
            sOAID = oaid;
            writeOaidFromLocal(context, oaid);
        }
    }
}
