/*
 * Keeps a process-wide registry of weakly held ApkInfoListener objects and a map of weakly held
 * AppInfoData keyed by unique id, and notify passes one AppInfoData to every listener still alive.
 * Because both collections hold WeakReferences, registering does not keep a listener alive, and
 * collected entries are swept at the start of notify and register. All access to the listener list
 * runs inside synchronized(LISTENERS), while map sweeps and removals synchronize on the map
 * itself.
 */
package com.sdk.ad.yuedong.template.splash;

import com.sdk.ad.base.bean.AppInfoData;
import com.sdk.ad.yuedong.template.widget.ApkInfoListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkInfoListenerManager {

  /**
   * Values are weak, so an entry whose AppInfoData has been collected reads as absent in
   * getApkInfoByUniqueId and is dropped by updateLockedApkInfo.
   */
  private static final ConcurrentHashMap<String, WeakReference<AppInfoData>> mApkInfoMap = new ConcurrentHashMap<>();
  /**
   * A plain ArrayList that is not thread-safe itself, so every read and write in this class
   * happens inside synchronized(LISTENERS).
   */
  private static final List<WeakReference<ApkInfoListener>> LISTENERS = new ArrayList<>();

  /**
   * Returns null both when the id has no entry and when its AppInfoData has already been
   * collected.
   */
  public static AppInfoData getApkInfoByUniqueId(String uniqueId){
    WeakReference<AppInfoData> appInfoReference = mApkInfoMap.get(uniqueId);
    if (appInfoReference != null && appInfoReference.get() != null) {
      return appInfoReference.get();
    }
    return null;
  }

  public static void putApkInfo(AppInfoData appInfoData){
  }

  /**
   * notify ApkInfo availability.
   *
   * @param apkInfoData response
   */
  public static void notify(AppInfoData apkInfoData) {
    // A null payload returns before any sweep or callback runs.
    if (apkInfoData == null) {
      return;
    }

    // check map
    updateLockedApkInfo();
    putApkInfo(apkInfoData);

    // notify
    synchronized (LISTENERS) {
      // Prunes collected listeners first, so the loop below only meets entries that might still be
      // live.
      updateLocked();
      for (WeakReference<ApkInfoListener> reference : LISTENERS) {
        if (reference != null && reference.get() != null) {
          // Callbacks run while the LISTENERS lock is held, so a listener must not call register
          // or remove from here: changing the list during this for-each throws
          // ConcurrentModificationException.
          reference.get().onApkInfoResponse(apkInfoData);
        }
      }
    }
  }

  /**
   * register a listener.
   *
   * @param listener listener
   */
  public static void register(ApkInfoListener listener) {
    if (listener == null) {
      return;
    }

    updateLockedApkInfo();

    synchronized (LISTENERS) {
      updateLocked();
      for (WeakReference<ApkInfoListener> reference : LISTENERS) {
        // Compares by identity, so registering the same listener twice keeps a single entry.
        if (reference != null && reference.get() == listener) {
          return;
        }
      }
      LISTENERS.add(new WeakReference<>(listener));
    }
  }

  /**
   * remove a listener.
   *
   * @param listener remove listener
   */
  public static void remove(ApkInfoListener listener) {
    synchronized (LISTENERS) {
      if (listener != null) {
        // Stops at the first match, which is enough because register never adds the same listener
        // twice.
        for (int i = (LISTENERS.size() - 1); i >= 0; i--) {
          WeakReference<ApkInfoListener> reference = LISTENERS.get(i);
          if (reference != null && reference.get() == listener) {
            LISTENERS.remove(i);
            return;
          }
        }
      }
    }
  }

  public static void removeApkInfo(String uniqueId){
    synchronized (mApkInfoMap){
      mApkInfoMap.remove(uniqueId);
    }
  }

  /**
   * Drops references to collected listeners; callers hold the {@link #LISTENERS} lock.
   */
  private static void updateLocked() {
    // Walks backwards so removing index i does not shift the indices still to visit, e.g. with [a,
    // collected b, c], i=2 keeps c, i=1 removes b, i=0 keeps a.
    for (int i = (LISTENERS.size() - 1); i >= 0; i--) {
      WeakReference<ApkInfoListener> reference = LISTENERS.get(i);
      if ((reference != null) && (reference.get() == null)) {
        LISTENERS.remove(i);
      }
    }
  }

  private static void updateLockedApkInfo() {
    synchronized (mApkInfoMap) {
      for (Map.Entry<String, WeakReference<AppInfoData>> entry : mApkInfoMap.entrySet()) {
        WeakReference<AppInfoData> reference = entry.getValue();
        if ((reference != null) && (reference.get() == null)) {
          // ConcurrentHashMap iterators tolerate removal during the loop, and the two-argument
          // remove deletes only if the key still maps to this same reference, so an entry replaced
          // meanwhile stays.
          mApkInfoMap.remove(entry.getKey(), reference);
        }
      }
    }
  }
}
