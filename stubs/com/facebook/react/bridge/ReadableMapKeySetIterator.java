/* Stand-in for React Native's bridge (com.facebook.react), whose JavaScript engine is native code that cannot load here. */
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
