/*
 * Runs tasks through a shared singleton. The singleton hands each task to LauncherExecutor, which
 * wraps it in TaskWrapper and submits it to a pool that ThreadPools builds over an unbounded
 * LinkedBlockingQueue.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskLauncher {
    public final LauncherExecutor launcher;

    public static TaskLauncher getInstance() {
        return SingletonHolder.getInstance();
    }

    public TaskLauncher() {
        launcher = new LauncherExecutor();
    }

    /**
     * Synchronized, so submissions through the singleton happen one at a time; the pool still runs
     * the tasks concurrently.
     */
    public synchronized void execute(Tasks.Task task) {
        launcher.execute(task);
    }

    /**
     * Holder idiom: INSTANCE is created, and the StartupTask registered, only when getInstance
     * first touches this class, and only once.
     */
    public static class SingletonHolder {
        public static final TaskLauncher INSTANCE = new TaskLauncher();

        public static TaskLauncher getInstance() {
            return INSTANCE;
        }

        static {
            ExecutorRegistry.getInstance().register(new StartupTask());
        }
    }


    public static class LauncherExecutor {

        public LinkedBlockingQueue<Runnable> queue;

        public ThreadPoolExecutor executor;

        public LauncherExecutor() {
            initExecutor();
        }

        public final void initExecutor() {
            queue = new LinkedBlockingQueue<>();
            executor = ThreadPools.createPool(3, queue, "LauncherTask");
        }

        public void execute(Tasks.Task task) {
            TaskWrapper wrapper = new TaskWrapper(task);
            executor.execute(wrapper);
        }
    }

    public static class TaskWrapper implements Runnable {

        public boolean cancelled;

        public final Tasks.Task task;

        public TaskWrapper(Tasks.Task task) {
            this.task = task;
            this.cancelled = false;
        }

        @Override
        public boolean equals(Object obj) {
            // Matches either the same wrapper, or the very task it wraps by reference.
            return super.equals(obj) || obj == task;

        }

        @Override
        public void run() {
            // A cancelled wrapper still takes its place in the queue but does nothing when a
            // worker reaches it.
            if (cancelled) {
                return;
            }
            task.perform();
        }
    }
}
