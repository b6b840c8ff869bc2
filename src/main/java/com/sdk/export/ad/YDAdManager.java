/*
 * Lazily created singleton whose initSdk sets up the context, applies optional device ids from the
 * config, builds the common request parameters, and then asks ConfigManager to load settings for
 * the app id. When that loads or later updates, MediationManager is initialised again with the
 * provider list; on success it also notifies ad config listeners.
 */
package com.sdk.export.ad;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.ad.base.network.CommonParam;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.DeviceUtils;
import com.sdk.ad.base.util.IdentifierHelper;
import com.sdk.ad.config.AppIdConfigSupply;
import com.sdk.ad.config.ConfigManager;
import com.sdk.ad.mediation.MediationManager;

public class YDAdManager {

  public static final String TAG = "ad_sdk_export";
  private static boolean DEBUG_MODE;
  /**
   * Volatile is needed for the double-checked locking in getInstance, so other threads see a fully
   * built instance.
   */
  private static volatile YDAdManager sInstance;

  private YDAdManager() {}

  public static YDAdManager getInstance(){
    if (sInstance == null) {
      synchronized (YDAdManager.class) {
        if (sInstance == null) {
          sInstance = new YDAdManager();

        }
      }
    }
    return sInstance;
  }

  public void initSdk(final Context context, final YDAdConfig config) {
    ContextUtils.init(context);
    // A static field, so every later initSdk call overwrites it.
    DEBUG_MODE = config.isDebug();
    if (!TextUtils.isEmpty(config.getDevOaid())) {
      IdentifierHelper.updateOaid(context, config.getDevOaid());
    }
    if (!TextUtils.isEmpty(config.getDevAndroidId())) {
      DeviceUtils.setAndroidId(config.getDevAndroidId());
    }
    CommonParam.getInstance().genParam(config.getAppId());
    ConfigManager.getInstance().initConfig(config.getAppId(), new ConfigManager.ConfigCallback() {

      @Override
      public void onSuccess() {
        MediationManager.getInstance().init(context, ConfigManager.getInstance().getAdProviderList(), config);
        AppIdConfigSupply.getInstance().notifyAllAdConfigListeners();
      }

      // On failure nothing happens: MediationManager is not initialised and no listener is
      // notified.
      @Override
      public void onFailure() {

      }

      @Override
      public void onUpdate() {
        // On update MediationManager is initialised again, but, unlike onSuccess, the config
        // listeners are not notified.
        MediationManager.getInstance().init(context, ConfigManager.getInstance().getAdProviderList(), config);
      }
    });
  }
}
