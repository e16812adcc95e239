/*
 * Checked exception with no members; it carries only what Exception provides.
 */
package com.dorbevel.server;

public class UnSupportedMBeanOperationException extends Exception
{
}
