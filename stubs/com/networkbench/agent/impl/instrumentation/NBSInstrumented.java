// Stand-in for the Tingyun/NetworkBench APM agent (com.networkbench.agent.impl.instrumentation), which can't be had:
// its wrappers only measure the call they wrap, so this one makes the plain call.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
