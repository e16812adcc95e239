package com.dorbevel.server;

/**
 * Per-thread server state. A thread started by another gets a state of its
 * own, holding the starter's context container, never the starter's object.
 */
public class ThreadState
{
    private static final InheritableThreadLocal current = new InheritableThreadLocal()
    {
        protected Object initialValue()
        {
            return new ThreadState();
        }

        protected Object childValue(Object parentValue)
        {
            ThreadState state = new ThreadState();
            state.contextContainer = ((ThreadState) parentValue).contextContainer;
            return state;
        }
    };

    public ContextContainer contextContainer;

    public static ThreadState getCurrentState()
    {
        return (ThreadState) current.get();
    }

    public static ThreadState getInheritableCurrentState()
    {
        return (ThreadState) current.get();
    }

    public ContextContainer getContextContainer()
    {
        return contextContainer;
    }

    public ApplicationServerThread getApplicationServerThread()
    {
        Thread t = Thread.currentThread();
        return t instanceof ApplicationServerThread ? (ApplicationServerThread) t : null;
    }
}
