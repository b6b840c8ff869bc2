/* Stand-in for React Native's bridge (com.facebook.react), whose JavaScript engine is native code that cannot load here. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the React context with every package's modules and view managers. There is no
 * JavaScript bundle to load, so the context is made at once on the calling thread.
 */
public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private ReactApplicationContext currentContext;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = new ArrayList<>(packages);
    }

    public void createReactContextInBackground() {
        if (currentContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        // React Native's core module, which every host holds.
        context.registerNativeModule(new UIManagerModule());
        for (ReactPackage p : packages) {
            for (NativeModule module : p.createNativeModules(context)) {
                context.registerNativeModule(module);
            }
            viewManagers.addAll(p.createViewManagers(context));
        }
        currentContext = context;
    }

    public boolean hasStartedCreatingInitialContext() {
        return currentContext != null;
    }

    public ReactContext getCurrentReactContext() {
        return currentContext;
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(packages);
    }

    public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext context) {
        createReactContextInBackground();
        return new ArrayList<>(viewManagers);
    }

    public void onHostResume(Activity activity) {
        if (currentContext != null) {
            currentContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (currentContext != null) {
            currentContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (currentContext != null && currentContext.getCurrentActivity() == activity) {
            currentContext.onHostDestroy();
        }
    }

    public void destroy() {
        if (currentContext != null) {
            currentContext.onHostDestroy();
        }
        currentContext = null;
        viewManagers.clear();
    }
}
