/*
 * Creates a fresh thread pool per call: one core thread, six at most, sixty-second idle timeout,
 * unbounded task queue.
 */
package com.sellerio.buyuser.zyf.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    public static ExecutorService newThreadPool() {
        return new ThreadPoolExecutor(1, 6, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
