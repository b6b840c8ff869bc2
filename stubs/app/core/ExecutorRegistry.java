// Stand-in for a piece of the task launcher that app.core.TaskLauncher and CleanupTask belong to.
package app.core;

import java.util.ArrayList;
import java.util.List;

/** Keeps the startup tasks registered with the launcher. */
public final class ExecutorRegistry {
    private static final ExecutorRegistry INSTANCE = new ExecutorRegistry();
    private final List<Runnable> tasks = new ArrayList<>();

    public static ExecutorRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Runnable task) {
        tasks.add(task);
    }
}
