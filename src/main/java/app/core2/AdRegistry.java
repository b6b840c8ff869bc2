/*
 * Keeps one shared AdConfig in an atomic reference and uses its cache time as a loaded flag: a
 * value of exactly 1 reads as loaded, and closeAd sets it to 0. getAd can return null whenever
 * nothing is stored.
 */
package app.core2;

import com.pribefen.android.model.AdConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class AdRegistry {
    private static final List<String> pendingKeys = new CopyOnWriteArrayList<>();
    private static final Map<Integer, ?> valueCache = new ConcurrentHashMap<>();
    private static final Map<String, List<?>> listCache = new ConcurrentHashMap<>();
    private static final AtomicReference<AdConfig> adHolder = new AtomicReference<>();

    public static void closeAd() {
        if (AdRegistry.adHolder.get() != null) {
            AdRegistry.adHolder.get().setCacheTime(0);
        }
    }

    public static AdConfig getAd() {
        return AdRegistry.adHolder.get();
    }

    public static boolean isAdLoaded() {
        // The holder is read twice. Any cache time other than 1, including the 0 set by closeAd,
        // reads as not loaded.
        return AdRegistry.adHolder.get() != null && AdRegistry.adHolder.get().getCacheTime() == 1;
    }

}
