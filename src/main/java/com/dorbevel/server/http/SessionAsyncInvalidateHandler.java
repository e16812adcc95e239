/*
 * Queues sessions for invalidation off the caller's thread and drains the queue with at most
 * maxThreadCount pool tasks, all running this same Runnable. addSession enqueues under the
 * collection's lock and launches a task only while fewer than the limit are counted as working.
 * Each task removes one session at a time under that lock, invalidates it outside the lock, and
 * stops when it finds the queue empty. The emptiness check and the count decrement happen in one
 * locked step, so a session added concurrently is either picked up by the running task or starts a
 * new one.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.util.ThreadPool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Class for handle asynchronous HttpSession invalidation.
 */
class SessionAsyncInvalidateHandler implements Runnable {

    private static final int DEFAULT_MAX_THREAD_COUNT = 1;
    
    /**
     * Incremented in addSession before launch and decremented once per run, both under the
     * collection's lock.
     */
    private volatile int workingThreadCount = 0;
    private int maxThreadCount= DEFAULT_MAX_THREAD_COUNT;
    private Collection asyncInvalidateSessions = new ArrayList();
    private ThreadPool threadPool = null;

    public SessionAsyncInvalidateHandler(final ThreadPool aThreadPool) {
        this(aThreadPool, DEFAULT_MAX_THREAD_COUNT);
    }

    public SessionAsyncInvalidateHandler(final ThreadPool aThreadPool, final int aMaxThreadCount) {
        threadPool = aThreadPool;
        // Zero or negative limits fall back to the default, so 0 gives a single worker.
        maxThreadCount = 0 < aMaxThreadCount ? aMaxThreadCount : DEFAULT_MAX_THREAD_COUNT;
    }


     public void run() {
         boolean haveSomeSessions = true;
         Iterator sessionIterator = null;
         DorbevelHttpSession sess = null;
         boolean cleanup = false;
         try {
            // The loop condition is always true here; a task leaves only through the return below
            // or an exception.
            do {
                sessionIterator = null;
                sess = null;
                synchronized (asyncInvalidateSessions) {
                    haveSomeSessions = !asyncInvalidateSessions.isEmpty();
                    if (!haveSomeSessions) {
                        workingThreadCount--;
                        // Records that the count was already released, so the finally block does
                        // not decrement it a second time.
                        cleanup = true;
                        return;
                    }
                    sessionIterator = asyncInvalidateSessions.iterator();
                    sess = (DorbevelHttpSession) sessionIterator.next();
                    sessionIterator.remove();
                }
                invalidateSession(sess);
            } while (haveSomeSessions);
         } finally {
             // Reached without cleanup only when invalidation throws; the count is still released
             // so addSession can launch a replacement task.
             if (!cleanup) {
                 synchronized (asyncInvalidateSessions) {
                     workingThreadCount--;
                 }
             }
         }
     }

    /**
     * Adds session to the Collection of asynchronious sessions to invalidate.
     *
     * @param sess session to invalidate.
     */
    public void addSession(DorbevelHttpSession sess) {
        // add new session to invalidated sessions collection.
        synchronized (asyncInvalidateSessions) {
            asyncInvalidateSessions.add(sess);
            if (workingThreadCount < maxThreadCount) {
                workingThreadCount++;
                threadPool.launch(this);
            }
        }
    }
    
    private void invalidateSession(final DorbevelHttpSession sess) {
        final ThreadState state = ThreadState.getInheritableCurrentState();
        final ContextContainer previousContainer = state.contextContainer;
        try {
            if (sess != null) {
                 // Invalidation runs with the session's own application as the thread's context
                 // container, and the previous one is restored even if invalidate throws.
                 state.contextContainer = sess.application;
                sess.invalidate();
             }
         } finally {
             state.contextContainer = previousContainer;
         }
    }
}
