/*
 * Wraps one fixed pool of four worker threads shared by the app; ThreadPoolManager forwards to it.
 * Each task runs at its requested thread priority, and a runtime exception from a task is printed
 * rather than thrown.
 */
package com.caldario.mobilelib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on a small shared pool.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * priority is the worker thread's priority while the task runs, from 1 to 10.
     */
    public void execute(final Runnable task, final int priority) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Out-of-range values are clamped, so 15 becomes 10 and 0 becomes 1, because
                // setPriority throws outside 1 to 10.
                Thread.currentThread().setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // Pooled threads are reused, so the priority is put back to normal before the
                    // next task.
                    Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                }
            }
        });
    }
}
