/*
 * Stand-in for a deployed application of the server engine: its name and its
 * naming context, a java: context over the application's environment.
 */
package com.dorbevel.server;

import javax.naming.Context;

import oracle.oc4j.environment.naming.java.javaURLContext;

public class Application
{
    private final String name;
    private final Context context;

    public Application(String name, Context environment)
    {
        this.name = name;
        this.context = new javaURLContext(environment);
    }

    public String getName()
    {
        return name;
    }

    public Context getContext()
    {
        return context;
    }
}
