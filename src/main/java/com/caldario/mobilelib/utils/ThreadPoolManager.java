/*
 * Thin singleton front for TaskExecutor: every task handed to it lands on the same four-thread
 * pool, with the same priority clamping and error printing.
 */
package com.caldario.mobilelib.utils;

/**
 * Runs background work on the app's shared pool (TaskExecutor).
 */
public final class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * priority is the worker thread's priority while the task runs, from 1 to 10.
     */
    public void execute(Runnable task, int priority) {
        TaskExecutor.getInstance().execute(task, priority);
    }
}
