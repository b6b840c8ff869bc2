// Stand-in for the Tingyun/NetworkBench APM agent (com.networkbench.agent.impl.instrumentation), which can't be had:
// its wrappers only measure the call they wrap, so this one makes the plain call.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class NBSGsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }
}
