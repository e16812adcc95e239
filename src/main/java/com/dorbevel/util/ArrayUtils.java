package com.dorbevel.util;

/**
 * Helpers for building text in byte arrays.
 */
public class ArrayUtils
{
    /**
     * Writes value in decimal as ASCII bytes from pos and returns the position after it.
     */
    public static int writeInt(byte[] buffer, int pos, int value)
    {
        String digits = Integer.toString(value);
        for (int i = 0; i < digits.length(); i++)
            buffer[pos++] = (byte) digits.charAt(i);
        return pos;
    }
}
