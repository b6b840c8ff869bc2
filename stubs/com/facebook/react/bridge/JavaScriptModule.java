/* Stand-in for React Native's bridge (com.facebook.react), whose JavaScript engine is native code that cannot load here. */
package com.facebook.react.bridge;

/** A JavaScript-side module; the stand-in records each call made on it (ReactContext.getJSCalls). */
public interface JavaScriptModule {
}
