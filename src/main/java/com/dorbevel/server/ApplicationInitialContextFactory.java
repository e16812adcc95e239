package com.dorbevel.server;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * The initial context of code running in an application: the naming context
 * of the application held by the current thread's context container.
 */
public class ApplicationInitialContextFactory implements InitialContextFactory
{
    public Context getInitialContext(Hashtable environment) throws NamingException
    {
        ContextContainer contextContainer = ThreadState.getCurrentState().getContextContainer();
        if (contextContainer == null)
            throw new NamingException("Unable to find ThreadState on current thread");
        if (contextContainer.getApplication() == null)
            throw new NamingException("Application was not set on current thread");
        return contextContainer.getApplication().getContext();
    }
}
