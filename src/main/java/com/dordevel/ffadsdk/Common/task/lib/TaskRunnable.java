package com.dordevel.ffadsdk.Common.task.lib;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A task's work in the executor's priority queue: a lower number runs first, equal numbers in the
 * order they came.
 */
public class TaskRunnable implements Runnable, Comparable<TaskRunnable> {
    private static final AtomicLong SEQ = new AtomicLong();
    private final int priority;
    private final long seq = SEQ.getAndIncrement();
    private final Runnable runnable;

    public TaskRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public int compareTo(TaskRunnable other) {
        if (priority != other.priority) return Integer.compare(priority, other.priority);
        return Long.compare(seq, other.seq);
    }
}
