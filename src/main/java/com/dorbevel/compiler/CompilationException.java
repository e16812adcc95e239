package com.dorbevel.compiler;

/**
 * Java sources failed to compile; the message holds the compiler's report.
 */
public class CompilationException
    extends Exception
{
    public CompilationException(String message)
    {
        super(message);
    }
}
