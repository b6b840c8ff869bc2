/*
 * Maps API interfaces to their implementation classes, filling in the two defaults lazily on the
 * first lookup.
 */
package com.pribefen.android.adx.core.load;

import com.pribefen.android.adx.api.AdVideoPlayConfig;
import com.pribefen.android.adx.api.AdxScene;
import com.pribefen.android.adx.core.impl.AdVideoPlayConfigImpl;
import com.pribefen.android.adx.core.impl.AdxSceneImpl;

import java.util.HashMap;
import java.util.Map;

public final class ImplRegistry {
    private static final Map<Class<?>, Class<?>> REGISTRY = new HashMap<>();
    private static boolean initialized = false;
    
    private static void registerDefaults() {
        register(AdVideoPlayConfig.class, AdVideoPlayConfigImpl.class);
        register(AdxScene.class, AdxSceneImpl.class);
    }

    private static synchronized void ensureInitialized() {
        if (!initialized) {
            registerDefaults();
            initialized = true;
        }
    }

    public static Class<?> getImplementation(Class<?> interfaceClass) {
        ensureInitialized();
        // Returns null for an interface with no mapping.
        return REGISTRY.get(interfaceClass);
    }

    public static void register(Class<?> interfaceClass, Class<?> implClass) {
        // Does not trigger the defaults, so a mapping for AdVideoPlayConfig or AdxScene added
        // before the first lookup is replaced by the default.
        REGISTRY.put(interfaceClass, implClass);
    }
}
