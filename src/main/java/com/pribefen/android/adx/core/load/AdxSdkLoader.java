/*
 * Loads the SDK implementation reflectively through a caller-supplied ClassLoader, keeps it in a
 * process-wide singleton and hands out instances from it. Callers must call init before create:
 * init stores the application context and the loaded IAdxSDK, and create first makes sure AdxSDK
 * is initialised from the saved "sdkconfig" preference before delegating.
 */
package com.pribefen.android.adx.core.load;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.pribefen.android.adx.AdxAdInfo;
import com.pribefen.android.adx.AdxSDK;
import com.pribefen.android.adx.api.IAdxSDK;
import com.pribefen.android.adx.core.annotate.AdSdkDynamicApi;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdxSdkLoader {

    private Context context;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private IAdxSDK sdk;

    private void initSdk(Context context) {
        // Double-checked on AdxSDK.sHasInit: the outer check skips the lock once initialised, and
        // the inner one keeps two threads from both calling AdxSDK.init.
        if (!AdxSDK.sHasInit.get()) {
            synchronized (AdxSdkLoader.class) {
                if (!AdxSDK.sHasInit.get()) {
                    String sdkconfig = AdxPrefs.getString2(context, "sdkconfig");
                    AdxSDK.init(context,AdxAdInfo.parseConfig(sdkconfig));
                }
            }
        }
    }

    private AdxSdkLoader() {

    }

    public static AdxSdkLoader getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        private static final AdxSdkLoader INSTANCE = new AdxSdkLoader();

        public static AdxSdkLoader get() {
            return INSTANCE;
        }
    }

    @MainThread
    @NonNull
    public static synchronized IAdxSDK loadSdk(ClassLoader classLoader) {
        try {
            // The implementation class name comes from the AdSdkDynamicApi annotation on IAdxSDK,
            // and that class must expose a static no-argument get(); a null result or any
            // reflective failure surfaces as a RuntimeException.
            String implClassFullName = IAdxSDK.class.getAnnotation(AdSdkDynamicApi.class).value();
            Class<?> implClazz = Class.forName(implClassFullName, true, classLoader);
            Method method = implClazz.getDeclaredMethod("get");
            Object obj = method.invoke(null);
            if (obj != null) {
                return (IAdxSDK) obj;
            }
            throw new RuntimeException("Can not get sdk form " + classLoader);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public IAdxSDK init(Context context,ClassLoader classLoader) {
        if (!initialized.get()) {
            // Only the application context is kept, so the singleton does not hold on to an
            // Activity.
            this.context = context.getApplicationContext();
            sdk = loadSdk(classLoader);
            initialized.set(true);
        }
        return sdk;
    }

    @MainThread
    public <T> T create(Class<T> clazz) {
        initSdk(context);
        return sdk.newInstance(clazz);
    }

}
