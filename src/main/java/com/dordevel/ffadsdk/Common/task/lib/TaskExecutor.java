/*
 * Wraps a ThreadPoolExecutor whose waiting tasks sit in a priority queue, with pool sizes taken
 * from the CPU count. The public constructor passes zero and nulls to the package constructor.
 * That constructor chooses a queue capacity, falls back to a PriorityBlockingQueue and a
 * discard-oldest rejection policy, and builds the pool. execute and remove then act on that pool
 * and its queue.
 */
package com.dordevel.ffadsdk.Common.task.lib;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor implements Executor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Gives 3 to 5 core threads: 2 CPUs yield max(3, min(1, 5)) = 3, and 8 CPUs yield max(3,
     * min(7, 5)) = 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(3, Math.min(CPU_COUNT - 1, 5));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2;
    private static final int KEEP_ALIVE_SECONDS = 3;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "taskthread#" + this.mCount.getAndIncrement());
        }
    };
    private ThreadPoolExecutor THREAD_POOL_EXECUTOR;
    private int DEFAULT_QUEUE_SIZE = 64;
    private BlockingQueue<Runnable> sTaskQueue;

    public TaskExecutor() {
        this(0, null, null);
    }

    public void execute(Runnable runnable) {
        this.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public ThreadPoolExecutor getThreadPool() {
        return this.THREAD_POOL_EXECUTOR;
    }

    void remove(Runnable runnable) {
        try {
            if(this.sTaskQueue != null && runnable != null) {
                this.sTaskQueue.remove(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    TaskExecutor(int queueSize, BlockingQueue<Runnable> taskQueue, RejectedExecutionHandler handler) {
        // A queue size of zero chooses the capacity by CPU count: 256 for 8 or more, 128 for 4 to
        // 7, otherwise 64. A negative value, or one of at least 64, is kept as given, while 1 to
        // 63 keeps 64. For a PriorityBlockingQueue this is only the initial capacity, since that
        // queue grows as needed.
        if(queueSize == 0) {
            if(CPU_COUNT >= 8) {
                this.DEFAULT_QUEUE_SIZE = 256;
            } else if(CPU_COUNT >= 4) {
                this.DEFAULT_QUEUE_SIZE = 128;
            } else {
                this.DEFAULT_QUEUE_SIZE = 64;
            }
        } else if(queueSize <= 0 || queueSize >= DEFAULT_QUEUE_SIZE) {
            this.DEFAULT_QUEUE_SIZE = queueSize;
        } else {
            this.DEFAULT_QUEUE_SIZE = DEFAULT_QUEUE_SIZE;
        }

        if(taskQueue == null) {
              this.sTaskQueue = new PriorityBlockingQueue<>(this.DEFAULT_QUEUE_SIZE);
        } else {
            this.sTaskQueue = taskQueue;
        }

        if(handler == null) {
        	handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        }

        // With 1 CPU the maximum would be 2, below the 3 core threads, and ThreadPoolExecutor
        // rejects a maximum below the core size, so it is raised to the core size.
        int maxPoolSize = MAXIMUM_POOL_SIZE;
        if(maxPoolSize < CORE_POOL_SIZE) {
            maxPoolSize = CORE_POOL_SIZE;
        }

        this.THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, maxPoolSize, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, this.sTaskQueue, sThreadFactory,  handler);
    }
}
