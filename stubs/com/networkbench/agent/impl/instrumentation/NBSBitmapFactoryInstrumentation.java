// Stand-in for the Tingyun/NetworkBench APM agent (com.networkbench.agent.impl.instrumentation), which can't be had:
// its wrappers only measure the call they wrap, so this one makes the plain call.
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
