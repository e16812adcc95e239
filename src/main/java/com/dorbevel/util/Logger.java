/*
 * Class with no fields or methods beyond the implicit default constructor.
 */
package com.dorbevel.util;

public class Logger
{
}
