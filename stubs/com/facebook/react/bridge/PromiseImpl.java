/* Stand-in for React Native's bridge (com.facebook.react), whose JavaScript engine is native code that cannot load here. */
package com.facebook.react.bridge;

/** Settles through two callbacks, as the bridge does for a JavaScript promise. */
public class PromiseImpl implements Promise {
    private final Callback resolve;
    private final Callback reject;

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public void resolve(Object value) {
        resolve.invoke(value);
    }

    @Override
    public void reject(String code, String message) {
        reject.invoke(code, message);
    }

    @Override
    public void reject(Throwable throwable) {
        reject.invoke("EUNSPECIFIED", throwable.getMessage());
    }
}
