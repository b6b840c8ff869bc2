/*
 * Process-wide one-shot signal that all ad configurations are ready. Listeners added before the
 * signal wait in a list until notifyAllAdConfigListeners runs, and those added after it are called
 * at once.
 */
package com.sdk.ad.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 所有广告配置就绪状态的通知
 */
public class AppIdConfigSupply {
    public interface AllAdConfigListener {
        /**
         * 所有广告配置就绪时回调, 返回true表示移除此监听
         */
        boolean onAllAdConfigReady();
    }

    /**
     * Double-checked lazy singleton; volatile makes the constructed instance visible to other
     * threads.
     */
    private static volatile AppIdConfigSupply sInstance;

    public static AppIdConfigSupply getInstance() {
        if (sInstance == null) {
            synchronized (AppIdConfigSupply.class) {
                if (sInstance == null) {
                    sInstance = new AppIdConfigSupply();
                }
            }
        }
        return sInstance;
    }

    private AppIdConfigSupply() {
    }

    private List<AllAdConfigListener> mAllAdConfigListeners = new ArrayList<>();
    private volatile boolean isAllReady = false;

    /**
     * When already ready the listener is called directly and its return value is ignored, since it
     * is not stored.
     */
    public synchronized void addListener(AllAdConfigListener allAdConfigListener) {
        if (isAllReady()) {
            if (allAdConfigListener != null) {
                allAdConfigListener.onAllAdConfigReady();
            }
            return;
        }
        mAllAdConfigListeners.add(allAdConfigListener);
    }

    public boolean isAllReady() {
        return isAllReady;
    }

    /**
     * Runs only once because isAllReady is never cleared here; listeners returning false stay in
     * the list but this class does not call them again.
     */
    public synchronized void notifyAllAdConfigListeners() {
        if (isAllReady) {
            return;
        }
        isAllReady = true;

        Iterator<AllAdConfigListener> itc = mAllAdConfigListeners.iterator();
        while (itc.hasNext()) {
            AllAdConfigListener ti = itc.next();
            if (ti.onAllAdConfigReady()) {
                itc.remove();
            }
        }
    }
}
