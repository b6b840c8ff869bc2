/* Stand-in for React Native's bridge (com.facebook.react), whose JavaScript engine is native code that cannot load here. */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeModule;

import java.util.HashMap;
import java.util.Map;

public class UIManagerModule implements NativeModule {
    private final Map<Integer, int[]> nodeSizes = new HashMap<>();

    @Override
    public String getName() {
        return "UIManager";
    }

    public void updateNodeSize(int nodeViewTag, int newWidth, int newHeight) {
        nodeSizes.put(nodeViewTag, new int[]{newWidth, newHeight});
    }

    public int[] getNodeSize(int nodeViewTag) {
        return nodeSizes.get(nodeViewTag);
    }
}
