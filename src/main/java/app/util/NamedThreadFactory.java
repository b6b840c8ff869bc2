/*
 * A thread factory that names each thread with a fixed prefix, the pool name and a counter
 * starting at 1. It places threads in the security manager's thread group, or else the creating
 * thread's group.
 */
package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义线程池线程名
 */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final String      namePrefix;

    public NamedThreadFactory(String poolName) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
                .getThreadGroup();
        namePrefix = "yfads-" + poolName + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 means the platform default. Daemon status and priority, which a new
        // thread inherits from its creator, are reset, so every thread is non-daemon at normal
        // priority.
        final Thread t = new Thread(group, r, namePrefix
                + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
