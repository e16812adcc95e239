/*
 * Stand-in for the application server engine. It is not rebuilt: it keeps
 * the thread pool and fires the server's hook points when started and
 * stopped.
 */
package com.dorbevel.server;

import com.dorbevel.util.ThreadPool;

import oracle.oc4j.hooks.ServerProtocol;

public class ApplicationServer
{
    private static ApplicationServer instance;

    private final ThreadPool threadPool = new ThreadPool();

    public static synchronized ApplicationServer getInstance()
    {
        if (instance == null)
            instance = new ApplicationServer();
        return instance;
    }

    public ThreadPool getThreadPool()
    {
        return threadPool;
    }

    public void start()
    {
        ServerProtocol.SERVER_INITIALIZED.fire(this, null);
    }

    public void stop()
    {
        ServerProtocol.SERVER_TERMINATING.fire(this, null);
    }
}
