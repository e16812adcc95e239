package com.dorbevel.server;

/**
 * What a thread runs in: the application whose naming context and
 * resources the thread's work uses.
 */
public class ContextContainer
{
    protected Application application;

    public ContextContainer()
    {
    }

    public ContextContainer(Application application)
    {
        this.application = application;
    }

    public Application getApplication()
    {
        return application;
    }
}
