package com.dorbevel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The server's pool of worker threads. Work handed to launch runs on one of
 * the pool's daemon threads.
 */
public class ThreadPool
{
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory()
        {
            public Thread newThread(Runnable r)
            {
                Thread t = new Thread(r, "ThreadPool worker");
                t.setDaemon(true);
                return t;
            }
        });

    public void launch(Runnable runnable)
    {
        executor.execute(runnable);
    }
}
